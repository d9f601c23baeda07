/*
 * Gson model returned by the login and profile calls. It holds, in one flat object, the user,
 * society, block, floor and unit ids, the user's names and contacts, the display names of the
 * block, floor and unit, a base URL, and owner details. It also nests two lists, family members
 * and emergency contacts. Every scalar is a string as sent by the server, and the getters return
 * the values unchanged. The class has no setters, so its values come only from deserialization.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the login and profile replies: the resident, the unit and the cached family and
 * emergency lists.
 */
public class LoginResponce extends CommonResponce {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("society_id")
    @Expose
    private String societyId;
    @SerializedName("block_id")
    @Expose
    private String blockId;
    @SerializedName("floor_id")
    @Expose
    private String floorId;
    @SerializedName("unit_id")
    @Expose
    private String unitId;
    /**
     * The user type is a raw string code, and this class does not interpret it.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("user_profile_pic")
    @Expose
    private String userProfilePic;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    /**
     * The full name arrives separately from the first and last names; the getter does not build it
     * from them, so it can differ from the two.
     */
    @SerializedName("user_full_name")
    @Expose
    private String userFullName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_mobile")
    @Expose
    private String userMobile;
    @SerializedName("block_name")
    @Expose
    private String blockName;
    /**
     * The field is spelled unit_Name with a capital N, its getter is getUnit_Name, and the JSON
     * key is "unit_name".
     */
    @SerializedName("unit_name")
    @Expose
    private String unit_Name;
    @SerializedName("floor_name")
    @Expose
    private String floorName;
    /**
     * This value comes from the reply and is separate from VariableBag.BASE_URL, which RestClient
     * uses; this class does not apply it anywhere.
     */
    @SerializedName("base_url")
    @Expose
    private String base_url;
    /**
     * The owner fields are separate from the user's own fields and are not copied from them.
     */
    @SerializedName("owner_name")
    @Expose
    private String owner_name;
    @SerializedName("owner_email")
    @Expose
    private String owner_email;
    @SerializedName("owner_mobile")
    @Expose
    private String owner_mobile;
    @SerializedName("member")
    @Expose
    private List<Member> member = new ArrayList<>();
    @SerializedName("emergency")
    @Expose
    private List<Emergency> emergency = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getUnit_Name() {
        return unit_Name;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getBase_url() {
        return base_url;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_email() {
        return owner_email;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public List<Member> getMember() {
        return member;
    }

    public List<Emergency> getEmergency() {
        return emergency;
    }

    /**
     * One family member of the resident.
     */
    public static class Member {

        /**
         * The age and phone are strings as well, so an age such as "35" must be parsed before
         * numeric use.
         */
        @SerializedName("user_family_id")
        @Expose
        private String userFamilyId;
        @SerializedName("member_name")
        @Expose
        private String memberName;
        @SerializedName("member_age")
        @Expose
        private String memberAge;
        @SerializedName("member_phone")
        @Expose
        private String memberPhone;
        @SerializedName("member_relation_name")
        @Expose
        private String memberRelationName;

        public String getUserFamilyId() {
            return userFamilyId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberAge() {
            return memberAge;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getMemberRelationName() {
            return memberRelationName;
        }
    }

    /**
     * One emergency contact of the resident.
     */
    public static class Emergency {

        /**
         * The JSON key mixes camel case with an underscore, and the annotation must keep that
         * exact spelling for the id to be filled.
         */
        @SerializedName("emergencyContact_id")
        @Expose
        private String emergencyContactId;
        @SerializedName("person_name")
        @Expose
        private String personName;
        @SerializedName("person_mobile")
        @Expose
        private String personMobile;
        @SerializedName("relation")
        @Expose
        private String relation;

        public String getEmergencyContactId() {
            return emergencyContactId;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPersonMobile() {
            return personMobile;
        }

        public String getRelation() {
            return relation;
        }
    }
}
