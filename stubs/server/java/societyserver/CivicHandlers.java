/*
 * Society server stand-in, civic area: complaints, polls, elections, building details and the
 * society's emergency numbers. Tables: complaints, polls, poll_options, poll_votes, elections,
 * election_nominations, election_votes, emergency_numbers (and societies, blocks, units, users,
 * family_members, employees for the building counts).
 */
package societyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static societyserver.Data.str;

final class CivicHandlers {

    private CivicHandlers() {
    }

    static void register(SocietyServer s) {
        s.on("user_complain_controller.php", "getComplain", r -> complaints(s, r));
        s.on("user_complain_controller.php", "addComplain", r -> addComplaint(s, r));
        s.on("user_complain_controller.php", "editComplain", r -> reopenComplaint(s, r));
        s.on("user_complain_controller.php", "deleteComplain", r -> deleteComplaint(s, r));
        s.on("voting_list_controller.php", "getVotingList", r -> polls(s, r));
        s.on("voting_list_controller.php", "getVotingOptionList", r -> pollOptions(s, r));
        s.on("voting_list_controller.php", "addVote", r -> addPollVote(s, r));
        s.on("voting_list_controller.php", "getVotingResult", r -> pollResult(s, r));
        s.on("get_election_controller.php", "getElectionList", r -> elections(s, r));
        s.on("get_election_controller.php", "ApplyStatus", r -> applyStatus(s, r));
        s.on("get_election_controller.php", "ApplyForNomination", r -> nominate(s, r));
        s.on("get_election_controller.php", "getElectionOptionList", r -> candidates(s, r));
        s.on("get_election_controller.php", "addElectionVote", r -> addElectionVote(s, r));
        s.on("get_election_controller.php", "getElectionResult", r -> electionResult(s, r));
        s.on("buildingDetails_controller.php", "buildingDetails", r -> building(s, r));
        s.on("emergency_numbber_list_controller.php", "getEmergencyNumber", r -> emergencyNumbers(s, r));
    }

    /** The unit's complaints in the society, newest first. */
    private static JsonObject complaints(SocietyServer s, SocietyServer.Request r) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = s.data().where("complaints", "unit_id", r.get("unit_id"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i);
            if (!str(row, "society_id").equals(r.get("society_id"))) continue;
            list.add(s.withUrl(row, "complain_photo"));
        }
        return SocietyServer.list("complain", list, "Complaints found.", "No complaints found.");
    }

    private static JsonObject addComplaint(SocietyServer s, SocietyServer.Request r) {
        if (r.get("compalain_title").trim().isEmpty()) return SocietyServer.fail("Enter the complaint title.");
        JsonObject row = new JsonObject();
        row.addProperty("complain_id", "");
        row.addProperty("society_id", r.get("society_id"));
        row.addProperty("unit_id", r.get("unit_id"));
        row.addProperty("user_name", r.get("user_name"));
        row.addProperty("compalain_title", r.get("compalain_title"));
        row.addProperty("complain_description", r.get("complain_description"));
        row.addProperty("complain_date", LocalDate.now().format(Data.SHOWN));
        row.addProperty("complain_status", "0");
        row.addProperty("complain_assing_to", r.get("complain_assing_to"));
        row.addProperty("complain_photo", s.saveImage(r.get("complain_photo")));
        row.addProperty("complain_review_msg", "");
        s.data().insert("complaints", "complain_id", row);
        return SocietyServer.ok("Complaint added.");
    }

    /** Editing is how a closed complaint is reopened: status "2"; an empty photo keeps the old one. */
    private static JsonObject reopenComplaint(SocietyServer s, SocietyServer.Request r) {
        JsonObject row = complaint(s, r);
        if (row == null) return SocietyServer.fail("Complaint not found.");
        row.addProperty("compalain_title", r.get("compalain_title"));
        row.addProperty("complain_description", r.get("complain_description"));
        String photo = s.saveImage(r.get("complain_photo"));
        if (!photo.isEmpty()) row.addProperty("complain_photo", photo);
        row.addProperty("complain_status", "2");
        return SocietyServer.ok("Complaint reopened.");
    }

    private static JsonObject deleteComplaint(SocietyServer s, SocietyServer.Request r) {
        if (complaint(s, r) == null) return SocietyServer.fail("Complaint not found.");
        s.data().delete("complaints", "complain_id", r.get("complain_id"));
        return SocietyServer.ok("Complaint deleted.");
    }

    private static JsonObject complaint(SocietyServer s, SocietyServer.Request r) {
        JsonObject row = s.data().find("complaints", "complain_id", r.get("complain_id"));
        return row != null && str(row, "society_id").equals(r.get("society_id")) ? row : null;
    }

    private static JsonObject polls(SocietyServer s, SocietyServer.Request r) {
        return SocietyServer.list("voting", Data.copies(s.data().where("polls", "society_id", r.get("society_id"))),
                "Polls found.", "No polls found.");
    }

    /** The poll's options; voting_submitted is FAIL while this unit has not voted. */
    private static JsonObject pollOptions(SocietyServer s, SocietyServer.Request r) {
        if (s.data().find("polls", "voting_id", r.get("voting_id")) == null) return SocietyServer.fail("Poll not found.");
        JsonObject out = SocietyServer.ok("Options found.");
        out.addProperty("voting_submitted", unitVote(s, r) == null ? SocietyServer.FAIL : SocietyServer.SUCCESS);
        out.add("option", Data.copies(s.data().where("poll_options", "voting_id", r.get("voting_id"))));
        return out;
    }

    /** One vote per unit in an open poll. */
    private static JsonObject addPollVote(SocietyServer s, SocietyServer.Request r) {
        JsonObject poll = s.data().find("polls", "voting_id", r.get("voting_id"));
        JsonObject option = s.data().find("poll_options", "voting_option_id", r.get("voting_option_id"));
        if (poll == null || !"0".equals(str(poll, "voting_status"))) return SocietyServer.fail("This poll is closed.");
        if (option == null || !str(option, "voting_id").equals(r.get("voting_id"))) return SocietyServer.fail("Choose an option of this poll.");
        if (unitVote(s, r) != null) return SocietyServer.fail("Your unit has already voted in this poll.");
        JsonObject vote = new JsonObject();
        vote.addProperty("poll_vote_id", "");
        for (String k : new String[]{"voting_id", "voting_option_id", "unit_id", "society_id"}) vote.addProperty(k, r.get(k));
        s.data().insert("poll_votes", "poll_vote_id", vote);
        return SocietyServer.ok("Thank you, your vote is recorded.");
    }

    private static JsonObject unitVote(SocietyServer s, SocietyServer.Request r) {
        for (JsonObject vote : s.data().where("poll_votes", "voting_id", r.get("voting_id"))) {
            if (str(vote, "unit_id").equals(r.get("unit_id"))) return vote;
        }
        return null;
    }

    private static JsonObject pollResult(SocietyServer s, SocietyServer.Request r) {
        List<JsonObject> options = s.data().where("poll_options", "voting_id", r.get("voting_id"));
        if (options.isEmpty()) return result(new ArrayList<>(), "No result for this poll.");
        List<JsonObject> votes = s.data().where("poll_votes", "voting_id", r.get("voting_id"));
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject option : options) {
            counted.add(count(str(option, "option_name"), votes, "voting_option_id", str(option, "voting_option_id")));
        }
        return result(counted, "");
    }

    /** A result row: the name and how many of votes have field equal to value. */
    private static JsonObject count(String name, List<JsonObject> votes, String field, String value) {
        int n = 0;
        for (JsonObject vote : votes) if (str(vote, field).equals(value)) n++;
        JsonObject row = new JsonObject();
        row.addProperty("option_name", name);
        row.addProperty("given_vote", String.valueOf(n));
        return row;
    }

    /** Rows sorted by given_vote, highest first; an empty list fails with the message. */
    private static JsonObject result(List<JsonObject> rows, String emptyMessage) {
        rows.sort((a, b) -> Integer.parseInt(str(b, "given_vote")) - Integer.parseInt(str(a, "given_vote")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(row);
        return SocietyServer.list("result", list, "Result found.", emptyMessage);
    }

    /** Status: "0" nomination open, "1" voting open, "2" result published, "3" voting closed. */
    private static JsonObject elections(SocietyServer s, SocietyServer.Request r) {
        return SocietyServer.list("election", Data.copies(s.data().where("elections", "society_id", r.get("society_id"))),
                "Elections found.", "No elections found.");
    }

    private static String electionStatus(SocietyServer s, SocietyServer.Request r) {
        return str(s.data().find("elections", "election_id", r.get("election_id")), "election_status");
    }

    private static JsonObject userRow(SocietyServer s, String table, SocietyServer.Request r) {
        for (JsonObject row : s.data().where(table, "election_id", r.get("election_id"))) {
            if (str(row, "user_id").equals(r.get("user_id"))) return row;
        }
        return null;
    }

    /** 200 when the user has applied, and for everyone while voting is open. */
    private static JsonObject applyStatus(SocietyServer s, SocietyServer.Request r) {
        if (userRow(s, "election_nominations", r) != null) return SocietyServer.ok("You have applied for this election.");
        if ("1".equals(electionStatus(s, r))) return SocietyServer.ok("Voting is open.");
        return SocietyServer.fail("You have not applied for this election.");
    }

    /** A pending nomination ("0"); the committee approves it ("1"), which makes a candidate. */
    private static JsonObject nominate(SocietyServer s, SocietyServer.Request r) {
        if (!"0".equals(electionStatus(s, r))) return SocietyServer.fail("Nominations are closed.");
        if (userRow(s, "election_nominations", r) != null) return SocietyServer.fail("You have already applied.");
        JsonObject row = new JsonObject();
        row.addProperty("nomination_id", "");
        for (String k : new String[]{"election_id", "user_id", "society_id", "unit_id", "user_name"}) row.addProperty(k, r.get(k));
        row.addProperty("nomination_status", "0");
        s.data().insert("election_nominations", "nomination_id", row);
        return SocietyServer.ok("Your nomination is sent for approval.");
    }

    private static List<JsonObject> approved(SocietyServer s, SocietyServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.data().where("election_nominations", "election_id", r.get("election_id"))) {
            if ("1".equals(str(row, "nomination_status"))) out.add(row);
        }
        return out;
    }

    /** The approved candidates (option id = candidate's user id); voting_submitted FAIL while this user has not voted. */
    private static JsonObject candidates(SocietyServer s, SocietyServer.Request r) {
        JsonArray options = new JsonArray();
        for (JsonObject row : approved(s, r)) {
            JsonObject option = new JsonObject();
            option.addProperty("voting_option_id", str(row, "user_id"));
            option.addProperty("option_name", str(row, "user_name"));
            options.add(option);
        }
        JsonObject out = options.size() > 0 ? SocietyServer.ok("Candidates found.") : SocietyServer.fail("No approved candidates yet.");
        out.addProperty("voting_submitted", userRow(s, "election_votes", r) == null ? SocietyServer.FAIL : SocietyServer.SUCCESS);
        out.add("option", options);
        return out;
    }

    /** One vote per user, for an approved candidate, while voting is open. */
    private static JsonObject addElectionVote(SocietyServer s, SocietyServer.Request r) {
        if (!"1".equals(electionStatus(s, r))) return SocietyServer.fail("Voting is not open.");
        boolean candidate = false;
        for (JsonObject row : approved(s, r)) candidate |= str(row, "user_id").equals(r.get("election_user_id"));
        if (!candidate) return SocietyServer.fail("Choose an approved candidate.");
        if (userRow(s, "election_votes", r) != null) return SocietyServer.fail("You have already voted in this election.");
        JsonObject vote = new JsonObject();
        vote.addProperty("election_vote_id", "");
        for (String k : new String[]{"election_id", "user_id", "society_id", "election_user_id"}) vote.addProperty(k, r.get(k));
        s.data().insert("election_votes", "election_vote_id", vote);
        return SocietyServer.ok("Thank you, your vote is recorded.");
    }

    private static JsonObject electionResult(SocietyServer s, SocietyServer.Request r) {
        if (!"2".equals(electionStatus(s, r))) return result(new ArrayList<>(), "The result is not published yet.");
        List<JsonObject> votes = s.data().where("election_votes", "election_id", r.get("election_id"));
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject row : approved(s, r)) {
            counted.add(count(str(row, "user_name"), votes, "election_user_id", str(row, "user_id")));
        }
        return result(counted, "No candidates in this election.");
    }

    /** The society record and counts of its blocks, units, residents (with family) and staff. */
    private static JsonObject building(SocietyServer s, SocietyServer.Request r) {
        Data d = s.data();
        JsonObject society = d.find("societies", "society_id", r.get("society_id"));
        if (society == null) return SocietyServer.fail("Society not found.");
        JsonObject out = Data.copy(society, SocietyServer.ok("Building details found."), "society_name", "society_address",
                "builder_name", "builder_mobile", "builder_address", "secretary_mobile", "secretary_email");
        out.addProperty("socieaty_logo", s.url(str(society, "society_logo")));
        List<JsonObject> residents = d.where("users", "society_id", r.get("society_id"));
        int population = residents.size();
        for (JsonObject user : residents) population += d.where("family_members", "user_id", str(user, "user_id")).size();
        out.addProperty("no_of_blocks", String.valueOf(d.where("blocks", "society_id", r.get("society_id")).size()));
        out.addProperty("no_of_units", String.valueOf(d.where("units", "society_id", r.get("society_id")).size()));
        out.addProperty("no_of_population", String.valueOf(population));
        out.addProperty("no_of_staff", String.valueOf(d.where("employees", "society_id", r.get("society_id")).size()));
        return out;
    }

    private static JsonObject emergencyNumbers(SocietyServer s, SocietyServer.Request r) {
        return SocietyServer.list("emergency_number", Data.copies(s.data().where("emergency_numbers", "society_id", r.get("society_id"))),
                "Emergency numbers found.", "No emergency numbers found.");
    }
}
