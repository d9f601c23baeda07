/*
 * Declares the Retrofit contract for a PHP backend, where each method becomes a form-encoded POST
 * to a path relative to the Retrofit instance's base URL and yields the parsed body as an RxJava 1
 * Single. Every method except getVersion sends the "key" field first. Many paths serve several
 * methods, which are told apart by a flag field sent as the second parameter;
 * block_list_controller.php, for example, receives getFloorandUnit, getBlocks or getMembers. The
 * interface holds no state, so each call stands alone and any order between calls, such as logging
 * in before fetching profile data, is left to the callers.
 */
package com.Callavo.bms.network;

import com.Callavo.bms.networkResponce.BalanceSheetCatResponce;
import com.Callavo.bms.networkResponce.BalanceSheetRecodeResponce;
import com.Callavo.bms.networkResponce.BillResponce;
import com.Callavo.bms.networkResponce.BlockResponce;
import com.Callavo.bms.networkResponce.BuildingDetailsResponse;
import com.Callavo.bms.networkResponce.ChatResponse;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.ComplainResponse;
import com.Callavo.bms.networkResponce.DocumentResponce;
import com.Callavo.bms.networkResponce.ElectionResponce;
import com.Callavo.bms.networkResponce.ElectionResultResponse;
import com.Callavo.bms.networkResponce.EmergencyResponse;
import com.Callavo.bms.networkResponce.EventResponse;
import com.Callavo.bms.networkResponce.ExVisitorResponce;
import com.Callavo.bms.networkResponce.ExpensesResponce;
import com.Callavo.bms.networkResponce.FacilityFullDetailsResponse;
import com.Callavo.bms.networkResponce.FacilityResponce;
import com.Callavo.bms.networkResponce.FloorUnitResponce;
import com.Callavo.bms.networkResponce.GalleryResponce;
import com.Callavo.bms.networkResponce.GatekeeperListResponse;
import com.Callavo.bms.networkResponce.LoginResponce;
import com.Callavo.bms.networkResponce.MaintanenceResponse;
import com.Callavo.bms.networkResponce.MemberResponce;
import com.Callavo.bms.networkResponce.MerchantResponce;
import com.Callavo.bms.networkResponce.MyFacilityResponse;
import com.Callavo.bms.networkResponce.NotificationResponce;
import com.Callavo.bms.networkResponce.ParkingResponse;
import com.Callavo.bms.networkResponce.SliderResponce;
import com.Callavo.bms.networkResponce.SocietyResponce;
import com.Callavo.bms.networkResponce.Sos_Event_Response;
import com.Callavo.bms.networkResponce.StaffResponse;
import com.Callavo.bms.networkResponce.StaffTypeResponse;
import com.Callavo.bms.networkResponce.VersionResponce;
import com.Callavo.bms.networkResponce.VotingListResponse;
import com.Callavo.bms.networkResponce.VotingOptionResponce;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Single;

/**
 * Retrofit.create turns this interface into a working client, so the Retrofit instance behind it
 * needs an RxJava 1 call adapter for the Single return types and a converter that can parse each
 * response class. With that adapter, a request goes out only when the Single is subscribed to, and
 * each subscription sends it again. A non-2xx status or a body that fails to parse reaches
 * onError, not onSuccess. Parameters are matched to form keys by their annotations, not by their
 * names, so callers must keep the argument order exactly as declared.
 */
public interface RestCall {
    @FormUrlEncoded
    @POST("forgot_password.php")
    Single<CommonResponce> forgotPassword(@Field("key") String key,
                                          @Field("user_login") String user_login,
                                          @Field("user_mobile") String user_mobile
    );

    /**
     * resident_login_controller.php also serves user_logout, which posts the user_logout flag in
     * place of these credential fields. Login sends user_token alongside the password, and the
     * parsed LoginResponce is the same type that getUserProfile returns from a different path.
     */
    @FormUrlEncoded
    @POST("resident_login_controller.php")
    Single<LoginResponce> getLogin(@Field("key") String key,
                                   @Field("user_login") String user_login,
                                   @Field("user_mobile") String user_mobile,
                                   @Field("user_password") String user_password,
                                   @Field("user_token") String user_token
    );

    /**
     * This is the one method without the key field. It sends only version_app and the getVersion
     * flag, so it can run before any other call.
     */
    @FormUrlEncoded
    @POST("version_controller.php")
    Single<VersionResponce> getVersion(@Field("version_app") String version_app,
                                       @Field("getVersion") String getVersion
    );

    /**
     * Takes no user or society identifier, only the key and the getSociety flag. That makes it
     * usable before a society_id is known, which most of the other calls need.
     */
    @FormUrlEncoded
    @POST("society_list_controller.php")
    Single<SocietyResponce> getSocietyList(@Field("key") String key,
                                           @Field("getSociety") String getSociety
    );


    /**
     * Posts to resident_data_update_controller.php but parses into LoginResponce, the type
     * getLogin returns. Code that reads the login result can therefore read a refreshed profile
     * through the same class. Both user_id and society_id are sent.
     */
    @FormUrlEncoded
    @POST("resident_data_update_controller.php")
    Single<LoginResponce> getUserProfile(@Field("key") String key,
                                         @Field("getProfileData") String getProfileData,
                                         @Field("user_id") String user_id,
                                         @Field("society_id") String society_id
    );

    /**
     * Scoped only by society_id. The getSlider flag is the single value that marks the request for
     * get_slider_controller.php.
     */
    @FormUrlEncoded
    @POST("get_slider_controller.php")
    Single<SliderResponce> getSliderData(@Field("key") String key,
                                         @Field("getSlider") String getSlider,
                                         @Field("society_id") String society_id
    );

    /**
     * First of three methods on block_list_controller.php, and the only one that also sends
     * block_id. Its getFloorandUnit flag tells it apart from getBlockList and getMemberList, and
     * its body is parsed as FloorUnitResponce.
     */
    @FormUrlEncoded
    @POST("block_list_controller.php")
    Single<FloorUnitResponce> getFloorUnitList(@Field("key") String key,
                                               @Field("getFloorandUnit") String getFloorandUnit,
                                               @Field("society_id") String society_id,
                                               @Field("block_id") String block_id
    );


    /**
     * Shares block_list_controller.php with getFloorUnitList and getMemberList. Here the getBlocks
     * flag and society_id alone make up the request, and the body is parsed as BlockResponce.
     */
    @FormUrlEncoded
    @POST("block_list_controller.php")
    Single<BlockResponce> getBlockList(@Field("key") String key,
                                       @Field("getBlocks") String getBlocks,
                                       @Field("society_id") String society_id
    );

    @FormUrlEncoded
    @POST("buildingDetails_controller.php")
    Single<BuildingDetailsResponse> getBuildingDeatils(@Field("key") String key,
                                                       @Field("buildingDetails") String buildingDetails,
                                                       @Field("society_id") String society_id
    );

    /**
     * Reads events for a society and user through the getEventList flag. setAttendList posts to
     * the same user_event_controller.php, and both results are parsed as EventResponse.
     */
    @FormUrlEncoded
    @POST("user_event_controller.php")
    Single<EventResponse> getEventDetail(@Field("key") String key,
                                         @Field("getEventList") String getEventList,
                                         @Field("society_id") String society_id,
                                         @Field("user_id") String user_id
    );

    /**
     * Posts the addEventAttendList flag to user_event_controller.php. The body is parsed as
     * EventResponse rather than CommonResponce, the same class getEventDetail uses. going_person
     * and notes travel as plain strings, so any number the caller means by going_person must be
     * converted by the caller first.
     */
    @FormUrlEncoded
    @POST("user_event_controller.php")
    Single<EventResponse> setAttendList(@Field("key") String key,
                                        @Field("addEventAttendList") String addEventAttendList,
                                        @Field("society_id") String society_id,
                                        @Field("event_id") String event_id,
                                        @Field("user_id") String user_id,
                                        @Field("unit_id") String unit_id,
                                        @Field("going_person") String going_person,
                                        @Field("notes") String notes,
                                        @Field("user_name") String user_name
    );

    /**
     * The getGallery flag plus society_id form the whole request. The result is parsed into
     * GalleryResponce from get_event_gallery_controller.php.
     */
    @FormUrlEncoded
    @POST("get_event_gallery_controller.php")
    Single<GalleryResponce> getGallery(@Field("key") String key,
                                      @Field("getGallery") String getGallery,
                                      @Field("society_id") String society_id
    );

    /**
     * The path string keeps its spelling as written, and that exact text is appended to the base
     * URL. Only society_id scopes the list.
     */
    @FormUrlEncoded
    @POST("emergency_numbber_list_controller.php")
    Single<EmergencyResponse> getEmergencyList(@Field("key") String key,
                                               @Field("getEmergencyNumber") String getEmergencyNumber,
                                               @Field("society_id") String society_id
    );

    /**
     * Fetches StaffTypeResponse for a society. An id taken from that response can be passed as
     * emp_type_id to getEmployee, which sends it together with society_id and unit_id.
     */
    @FormUrlEncoded
    @POST("employee_type_controller.php")
    Single<StaffTypeResponse> getEmployeeType(@Field("key") String key,
                                              @Field("getEmployeeType") String getEmployeeType,
                                              @Field("society_id") String society_id
    );

    /**
     * Sends emp_type_id, society_id and unit_id in that declared order. All three are Strings, so
     * passing them in another order compiles but puts each value under the wrong form key.
     */
    @FormUrlEncoded
    @POST("employee_list_controller.php")
    Single<StaffResponse> getEmployee(@Field("key") String key,
                                      @Field("getEmployee") String getEmployee,
                                      @Field("emp_type_id") String emp_type_id,
                                      @Field("society_id") String society_id,
                                      @Field("unit_id") String unit_id
    );

    /**
     * Third method on block_list_controller.php, told apart by the getMembers flag. Besides
     * society_id it sends my_id, a key that appears again in callVoice and endVoice.
     */
    @FormUrlEncoded
    @POST("block_list_controller.php")
    Single<MemberResponce> getMemberList(@Field("key") String key,
                                         @Field("getMembers") String getMembers,
                                         @Field("society_id") String society_id,
                                         @Field("my_id") String my_id
    );

    /**
     * Carries a read field next to user_id and society_id. The field is a String, so whatever
     * filter value the caller passes is sent as given. getDeleteNotification shares this path
     * under its DeleteUserNotification flag.
     */
    @FormUrlEncoded
    @POST("user_notification_controller.php")
    Single<NotificationResponce> getNotificationList(@Field("key") String key,
                                                     @Field("getNotification") String getNotification,
                                                     @Field("user_id") String user_id,
                                                     @Field("read") String read,
                                                     @Field("society_id") String society_id
    );

    /**
     * One of three methods on get_facility_controller.php: getFacility here, BookPersonFacility in
     * BookPersonFacilities, and getFullFacilityDetails in GetFacilityDetails. Each flag comes with
     * its own set of fields and its own response type.
     */
    @FormUrlEncoded
    @POST("get_facility_controller.php")
    Single<FacilityResponce> getFacilityList(@Field("key") String key,
                                                     @Field("getFacility") String getFacility,
                                                     @Field("society_id") String society_id
    );

    /**
     * Uses the same getFacility flag name as getFacilityList but posts to
     * get_my_facility_controller.php and adds unit_id. The body is parsed as MyFacilityResponse
     * instead of FacilityResponce.
     */
    @FormUrlEncoded
    @POST("get_my_facility_controller.php")
    Single<MyFacilityResponse> getMyFacility(@Field("key") String key,
                                             @Field("getFacility") String getFacility,
                                             @Field("society_id") String society_id,
                                             @Field("unit_id") String unit_id
    );

    /**
     * Reads the SOS event list through the getEventsList flag. getSOS_events_controller.php also
     * receives addSosEvents and addSosGaurd, which write through the same path with different
     * flags.
     */
    @FormUrlEncoded
    @POST("getSOS_events_controller.php")
    Single<Sos_Event_Response> getSosEventsList(@Field("key") String key,
                                                @Field("getEventsList") String getEventsList,
                                                @Field("society_id") String society_id
    );

    /**
     * sos_status is the only int parameter in this interface. Retrofit's string converter writes
     * it as its decimal text in the form body, so it cannot be null the way the String fields can.
     * time and otime are both sent, and any relation between them is up to the caller.
     */
    @FormUrlEncoded
    @POST("getSOS_events_controller.php")
    Single<CommonResponce> addSosEvents(@Field("key") String key,
                                        @Field("addNewEventsList") String addNewEventsList,
                                        @Field("society_id") String society_id,
                                        @Field("sos_title") String sos_title,
                                        @Field("sos_type") String sos_type,
                                        @Field("sos_status") int sos_status,
                                        @Field("sos_for") String sos_for,
                                        @Field("sos_by") String sos_by,
                                        @Field("time") String time,
                                        @Field("otime") String otime
    );

    /**
     * Same path and almost the same fields as addSosEvents. It posts the sentToGaurd flag and
     * sends sos_unit where addSosEvents sends sos_for, so switching a caller between the two means
     * changing both the flag and that field.
     */
    @FormUrlEncoded
    @POST("getSOS_events_controller.php")
    Single<CommonResponce> addSosGaurd(@Field("key") String key,
                                       @Field("sentToGaurd") String sentToGaurd,
                                       @Field("society_id") String society_id,
                                       @Field("sos_title") String sos_title,
                                       @Field("sos_type") String sos_type,
                                       @Field("sos_status") int sos_status,
                                       @Field("sos_unit") String sos_unit,
                                       @Field("sos_by") String sos_by,
                                       @Field("time") String time,
                                       @Field("otime") String otime
    );

    /**
     * First of four methods on user_complain_controller.php. Every one of them parses into
     * ComplainResponse, even the add, edit and delete calls, and the flag field decides which one
     * the request is.
     */
    @FormUrlEncoded
    @POST("user_complain_controller.php")
    Single<ComplainResponse> getComplain(@Field("key") String key,
                                         @Field("getComplain") String getComplain,
                                         @Field("society_id") String society_id,
                                         @Field("unit_id") String unit_id
    );

    /**
     * The title key is sent exactly as spelled, compalain_title, and editComplain uses the same
     * key. complain_photo is a form string, not a file part, since this interface has no multipart
     * methods; any image data must already be text before the call.
     */
    @FormUrlEncoded
    @POST("user_complain_controller.php")
    Single<ComplainResponse> addComplain(@Field("key") String key,
                                         @Field("addComplain") String addComplain,
                                         @Field("society_id") String society_id,
                                         @Field("compalain_title") String compalain_title,
                                         @Field("complain_description") String complain_description,
                                         @Field("complain_date") String complain_date,
                                         @Field("complain_status") String complain_status,
                                         @Field("complain_assing_to") String complain_assing_to,
                                         @Field("unit_id") String unit_id,
                                         @Field("user_name") String user_name,
                                         @Field("complain_photo") String complain_photo
    );

    /**
     * Unlike addComplain it sends complain_id, and it has no date, status, assignee, unit or user
     * name fields. A caller that reuses addComplain's argument list will not line up with this
     * signature.
     */
    @FormUrlEncoded
    @POST("user_complain_controller.php")
    Single<ComplainResponse> editComplain(@Field("key") String key,
                                          @Field("editComplain") String editComplain,
                                          @Field("society_id") String society_id,
                                          @Field("complain_id") String complain_id,
                                          @Field("compalain_title") String compalain_title,
                                          @Field("complain_description") String complain_description,
                                          @Field("complain_photo") String complain_photo
    );

    /**
     * Needs only society_id and complain_id besides the key and the deleteComplain flag. The
     * response still parses as ComplainResponse, like the other three complain calls.
     */
    @FormUrlEncoded
    @POST("user_complain_controller.php")
    Single<ComplainResponse> deleteComplain(@Field("key") String key,
                                            @Field("deleteComplain") String deleteComplain,
                                            @Field("society_id") String society_id,
                                            @Field("complain_id") String complain_id
    );

    /**
     * Filters by unit_id, month and year and sends no society_id. month and year are Strings, so
     * whatever format the caller builds, such as zero-padded or not, reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST("maintenance_controller.php")
    Single<MaintanenceResponse> getMaintanenceList(@Field("key") String key,
                                                   @Field("getMaintenance") String getMaintenance,
                                                   @Field("unit_id") String unit_id,
                                                   @Field("month") String month,
                                                   @Field("year") String year
    );

    /**
     * The flag key is sent as getekeeperList exactly as spelled. The method posts to
     * chat_list_controller.php, not chat_controller.php, and returns GatekeeperListResponse.
     */
    @FormUrlEncoded
    @POST("chat_list_controller.php")
    Single<GatekeeperListResponse> GetSecurityList(@Field("key") String key,
                                                   @Field("getekeeperList") String getekeeperList,
                                                   @Field("society_id") String society_id,
                                                   @Field("user_id") String user_id
    );

    /**
     * Sends two separate keys, user_id and userId, which differ only in spelling. Retrofit treats
     * them as two distinct fields, so swapping the two arguments changes the request without any
     * compile error. sentTo completes the query.
     */
    @FormUrlEncoded
    @POST("chat_controller.php")
    Single<ChatResponse> getPrvChat(@Field("key") String key,
                                    @Field("getPrvChat") String getPrvChat,
                                    @Field("user_id") String user_id,
                                    @Field("userId") String userId,
                                    @Field("society_id") String society_id,
                                    @Field("sentTo") String sentTo
    );

    /**
     * Posts a message on chat_controller.php under the addChat flag, with msg_by, msg_for and
     * sent_to as three separate fields. Only a CommonResponce comes back, so fetching the updated
     * thread takes a later getPrvChat call.
     */
    @FormUrlEncoded
    @POST("chat_controller.php")
    Single<CommonResponce> addChatMsg(@Field("key") String key,
                                      @Field("addChat") String addChat,
                                      @Field("society_id") String society_id,
                                      @Field("msg_by") String msg_by,
                                      @Field("msg_for") String msg_for,
                                      @Field("msg_data") String msg_data,
                                      @Field("sent_to") String sent_to,
                                      @Field("unit_name") String unit_name
    );

    /**
     * Uses its own path, chat_delete_controller.php, and identifies the message only by chat_id.
     * No society or user field is sent.
     */
    @FormUrlEncoded
    @POST("chat_delete_controller.php")
    Single<CommonResponce> chat_delete(@Field("key") String key,
                                       @Field("getdelChat") String getdelChat,
                                       @Field("chat_id") String chat_id
    );

    /**
     * Sends user_id before society_id, which is the reverse of getUserProfile. Both are Strings,
     * so the order of the arguments has to follow this declaration.
     */
    @FormUrlEncoded
    @POST("document_controller.php")
    Single<DocumentResponce> getDoc(@Field("key") String key,
                                    @Field("getDoc") String getDoc,
                                    @Field("user_id") String user_id,
                                    @Field("society_id") String society_id
    );

    /**
     * Posts to resident_register_controller.php, the path the registration calls use. Only the
     * deleteEmergencyContact flag and emergencyContact_id are sent, so no registration fields go
     * with it.
     */
    @FormUrlEncoded
    @POST("resident_register_controller.php")
    Single<CommonResponce> DELETE_EMERGENCY_NUMBER(@Field("key") String key,
                                                   @Field("deleteEmergencyContact") String deleteEmergencyContact,
                                                   @Field("emergencyContact_id") String emergencyContact_id
    );

    /**
     * Same path as DELETE_EMERGENCY_NUMBER, told apart by the deleteFamilyMember flag, with
     * user_family_id as the only identifier.
     */
    @FormUrlEncoded
    @POST("resident_register_controller.php")
    Single<CommonResponce> DELETE_MEMBER_FAMILY(@Field("key") String key,
                                                @Field("deleteFamilyMember") String deleteFamilyMember,
                                                @Field("user_family_id") String user_family_id
    );

    /**
     * The path is sent exactly as written. It carries both receive_maintenance_id and
     * maintenance_id, and it sends received_amount as a String, so the caller decides its number
     * format. The receipt photo is a form string like every other field here.
     */
    @FormUrlEncoded
    @POST("geneate_maintenance.php")
    Single<CommonResponce> payMaintanace(@Field("key") String key,
                                         @Field("payMaintenance") String payMaintenance,
                                         @Field("receive_maintenance_id") String receive_maintenance_id,
                                         @Field("maintenance_id") String maintenance_id,
                                         @Field("received_amount") String received_amount,
                                         @Field("receive_maintenance_date") String receive_maintenance_date,
                                         @Field("receive_maintenance_receipt_photo") String receive_maintenance_receipt_photo,
                                         @Field("payment_type") String payment_type,
                                         @Field("society_id") String society_id,
                                         @Field("user_name") String user_name
    );

    /**
     * Sends id and send_sms_number to otp_controller.php. Only a CommonResponce comes back, so any
     * code value the caller needs must be read from that class.
     */
    @FormUrlEncoded
    @POST("otp_controller.php")
    Single<CommonResponce> getOTP(@Field("key") String key,
                                  @Field("getOTP") String getOTP,
                                  @Field("id") String id,
                                  @Field("send_sms_number") String send_sms_number
    );

    /**
     * Takes 28 String fields under the addUser flag on resident_register_controller.php. Because
     * every parameter is a String, an argument out of place compiles and is sent under the wrong
     * key. Null arguments are left out of the body, so unused family, emergency-contact or owner
     * fields may be passed as null.
     */
    @FormUrlEncoded
    @POST("resident_register_controller.php")
    Single<CommonResponce> sentRegestrationDetails(@Field("key") String key,
                                                   @Field("addUser") String addUser,
                                                   @Field("user_id") String user_id,
                                                   @Field("society_id") String society_id,
                                                   @Field("block_id") String block_id,
                                                   @Field("floor_id") String floor_id,
                                                   @Field("unit_id") String unit_id,
                                                   @Field("user_first_name") String user_first_name,
                                                   @Field("user_last_name") String user_last_name,
                                                   @Field("user_full_name") String user_full_name,
                                                   @Field("user_mobile") String user_mobile,
                                                   @Field("user_email") String user_email,
                                                   @Field("user_password") String user_password,
                                                   @Field("user_id_proof") String user_id_proof,
                                                   @Field("member_family_id") String member_family_id,
                                                   @Field("member_name") String member_name,
                                                   @Field("member_age") String member_age,
                                                   @Field("member_phone") String member_phone,
                                                   @Field("member_relation") String member_relation,
                                                   @Field("emergencyContact_id") String emergencyContact_id,
                                                   @Field("person_name") String person_name,
                                                   @Field("person_mobile") String person_mobile,
                                                   @Field("relation") String relation,
                                                   @Field("user_profile_pic") String user_profile_pic,
                                                   @Field("owner_name") String owner_name,
                                                   @Field("owner_email") String owner_email,
                                                   @Field("owner_mobile") String owner_mobile,
                                                   @Field("user_type") String user_type
    );

    /**
     * Sends user_name and user_password together with society_id and user_id. It returns a plain
     * CommonResponce, not the LoginResponce that getLogin parses.
     */
    @FormUrlEncoded
    @POST("check_login_status.php")
    Single<CommonResponce> checkLogin(@Field("key") String key,
                                      @Field("check_login") String check_login,
                                      @Field("society_id") String society_id,
                                      @Field("user_id") String user_id,
                                      @Field("user_name") String user_name,
                                      @Field("user_password") String user_password
    );

    /**
     * Posts the same addUser flag to the same path as sentRegestrationDetails but with fewer
     * fields: it has no user_id_proof, owner_name, owner_email, owner_mobile or user_type.
     * user_profile_pic also comes before user_password here, so a shared argument list cannot be
     * passed to both methods unchanged.
     */
    @FormUrlEncoded
    @POST("resident_register_controller.php")
    Single<CommonResponce> sentUpdateProfile(@Field("key") String key,
                                             @Field("addUser") String addUser,
                                             @Field("user_id") String user_id,
                                             @Field("society_id") String society_id,
                                             @Field("block_id") String block_id,
                                             @Field("floor_id") String floor_id,
                                             @Field("unit_id") String unit_id,
                                             @Field("user_first_name") String user_first_name,
                                             @Field("user_last_name") String user_last_name,
                                             @Field("user_full_name") String user_full_name,
                                             @Field("user_mobile") String user_mobile,
                                             @Field("user_email") String user_email,
                                             @Field("user_profile_pic") String user_profile_pic,
                                             @Field("user_password") String user_password,
                                             @Field("member_family_id") String member_family_id,
                                             @Field("member_name") String member_name,
                                             @Field("member_age") String member_age,
                                             @Field("member_phone") String member_phone,
                                             @Field("member_relation") String member_relation,
                                             @Field("emergencyContact_id") String emergencyContact_id,
                                             @Field("person_name") String person_name,
                                             @Field("person_mobile") String person_mobile,
                                             @Field("relation") String relation
    );

    /**
     * Has 31 String fields, the most in this interface. It carries the transaction details next to
     * receive_bill_id, balancesheet_id and the facility booking fields that BookPersonFacilities
     * also sends, and payumoney_controller.php also serves MerchantDetails. Null arguments are
     * left out of the body, and any argument out of place is sent under the wrong key without any
     * compile error.
     */
    @FormUrlEncoded
    @POST("payumoney_controller.php")
    Single<CommonResponce> payUMoney(@Field("key") String key,
                                     @Field("payUmoney") String payUmoney,
                                     @Field("society_id") String society_id,
                                     @Field("user_id") String user_id,
                                     @Field("unit_id") String unit_id,
                                     @Field("payment_for_type") String payment_for_type,
                                     @Field("payment_for_name") String payment_for_name,
                                     @Field("payuMoneyId") String payuMoneyId,
                                     @Field("payment_txnid") String payment_txnid,
                                     @Field("payment_firstname") String payment_firstname,
                                     @Field("payment_lastname") String payment_lastname,
                                     @Field("payment_phone") String payment_phone,
                                     @Field("payment_email") String payment_email,
                                     @Field("payment_address") String payment_address,
                                     @Field("bank_ref_num") String bank_ref_num,
                                     @Field("bankcode") String bankcode,
                                     @Field("error_Message") String error_Message,
                                     @Field("name_on_card") String name_on_card,
                                     @Field("payment_status") String payment_status,
                                     @Field("cardnum") String cardnum,
                                     @Field("discount") String discount,
                                     @Field("user_mobile") String user_mobile,
                                     @Field("transection_amount") String transection_amount,
                                     @Field("receive_bill_id") String receive_bill_id,
                                     @Field("balancesheet_id") String balancesheet_id,
                                     @Field("no_of_month") String no_of_month,
                                     @Field("facility_book_date") String facility_book_date,
                                     @Field("facility_type") String facility_type,
                                     @Field("no_of_person") String no_of_person,
                                     @Field("facility_id") String facility_id,
                                     @Field("user_name") String user_name
    );

    /**
     * Books a facility on get_facility_controller.php with the BookPersonFacility flag. It sends
     * receive_amount, while payUMoney uses transection_amount, even though both carry
     * no_of_person, no_of_month, facility_type and facility_book_date.
     */
    @FormUrlEncoded
    @POST("get_facility_controller.php")
    Single<CommonResponce> BookPersonFacilities(@Field("key") String key,
                                     @Field("BookPersonFacility") String BookPersonFacility,
                                     @Field("facility_id") String facility_id,
                                     @Field("society_id") String society_id,
                                     @Field("unit_id") String unit_id,
                                     @Field("unit_name") String unit_name,
                                     @Field("balancesheet_id") String balancesheet_id,
                                     @Field("receive_amount") String receive_amount,
                                     @Field("no_of_person") String no_of_person,
                                     @Field("no_of_month") String no_of_month,
                                     @Field("facility_type") String facility_type,
                                     @Field("facility_book_date") String facility_book_date
    );

    /**
     * Identifies the facility by facility_id and sends unit_name, not unit_id. The result parses
     * as FacilityFullDetailsResponse, unlike the other two methods on this path.
     */
    @FormUrlEncoded
    @POST("get_facility_controller.php")
    Single<FacilityFullDetailsResponse> GetFacilityDetails(@Field("key") String key,
                                                           @Field("getFullFacilityDetails") String getFullFacilityDetails,
                                                           @Field("facility_id") String facility_id,
                                                           @Field("unit_name") String unit_name
    );

    /**
     * Lists visitors through the getNewVisitorList flag on user_visitor_controller.php. The result
     * parses as ExVisitorResponce, the same class getExVisitorList uses with its own flag.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<ExVisitorResponce> getArrivedVisitorList(@Field("key") String key,
                                                    @Field("getNewVisitorList") String getNewVisitorList,
                                                    @Field("society_id") String society_id,
                                                    @Field("user_id") String user_id
    );

    /**
     * HoldVisitors, DeleteVisitors and RejectVisitors send the same fields in the same order and
     * differ only in the flag key. Code can switch among the three by changing only the method it
     * calls.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<CommonResponce> HoldVisitors(@Field("key") String key,
                                        @Field("holdVisitor") String holdVisitor,
                                        @Field("visitor_id") String visitor_id,
                                        @Field("user_id") String user_id,
                                        @Field("user_name") String user_name,
                                        @Field("visitor_name") String visitor_name,
                                        @Field("society_id") String society_id
    );

    /**
     * Same field list and order as HoldVisitors, but it posts the deleteVisitor flag.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<CommonResponce> DeleteVisitors(@Field("key") String key,
                                        @Field("deleteVisitor") String deleteVisitor,
                                        @Field("visitor_id") String visitor_id,
                                        @Field("user_id") String user_id,
                                        @Field("user_name") String user_name,
                                        @Field("visitor_name") String visitor_name,
                                        @Field("society_id") String society_id
    );

    /**
     * Same field list and order as HoldVisitors, but it posts the rejectVisitor flag.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<CommonResponce> RejectVisitors(@Field("key") String key,
                                          @Field("rejectVisitor") String rejectVisitor,
                                          @Field("visitor_id") String visitor_id,
                                          @Field("user_id") String user_id,
                                          @Field("user_name") String user_name,
                                          @Field("visitor_name") String visitor_name,
                                          @Field("society_id") String society_id
    );

    /**
     * Sends floor_id before block_id, the reverse of the registration calls. It also carries an
     * update field and a visitor_id, so the one method can cover both a new entry and a change to
     * an existing visitor, depending on the values the caller passes.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<CommonResponce> addExVisitor(@Field("key") String key,
                                        @Field("addExVisitor") String addExVisitor,
                                        @Field("society_id") String society_id,
                                        @Field("floor_id") String floor_id,
                                        @Field("block_id") String block_id,
                                        @Field("unit_id") String unit_id,
                                        @Field("user_id") String user_id,
                                        @Field("visitor_name") String visitor_name,
                                        @Field("visitor_mobile") String visitor_mobile,
                                        @Field("number_of_visitor") String number_of_visitor,
                                        @Field("visiting_reason") String visiting_reason,
                                        @Field("visitor_profile_photo") String visitor_profile_photo,
                                        @Field("visit_date") String visit_date,
                                        @Field("visit_time") String visit_time,
                                        @Field("user_name") String user_name,
                                        @Field("update") String update,
                                        @Field("visitor_id") String visitor_id
    );

    /**
     * Shares user_visitor_controller.php and ExVisitorResponce with getArrivedVisitorList. Only
     * the flag key differs, getExVisitorList here.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<ExVisitorResponce> getExVisitorList(@Field("key") String key,
                                               @Field("getExVisitorList") String getExVisitorList,
                                               @Field("society_id") String society_id,
                                               @Field("user_id") String user_id
    );

    /**
     * Sends the same fields as the other visitor actions, but society_id comes before user_name
     * and visitor_name instead of after them. A caller that copies arguments from HoldVisitors
     * would put the wrong values under those keys.
     */
    @FormUrlEncoded
    @POST("user_visitor_controller.php")
    Single<CommonResponce> AcceptVisitors(@Field("key") String key,
                                          @Field("acceptVisitor") String acceptVisitor,
                                          @Field("visitor_id") String visitor_id,
                                          @Field("user_id") String user_id,
                                          @Field("society_id") String society_id,
                                          @Field("user_name") String user_name,
                                          @Field("visitor_name") String visitor_name
    );

    /**
     * Same filter shape as getMaintanenceList, unit_id, month and year, with no society_id. Shares
     * bill_controller.php with addBillUnit, which posts the addBillUnit flag instead of getBill.
     */
    @FormUrlEncoded
    @POST("bill_controller.php")
    Single<BillResponce> getBillList(@Field("key") String key,
                                     @Field("getBill") String getBill,
                                     @Field("unit_id") String unit_id,
                                     @Field("month") String month,
                                     @Field("year") String year
    );

    /**
     * First of three methods on balancesheet_controller.php, told apart by the balancesheet_master
     * flag. It needs only society_id.
     */
    @FormUrlEncoded
    @POST("balancesheet_controller.php")
    Single<BalanceSheetCatResponce> getBalanceCategory(@Field("key") String key,
                                                       @Field("balancesheet_master") String balancesheet_master,
                                                       @Field("society_id") String society_id
    );

    /**
     * Sends balancesheet_id, month, year and society_id under the balancesheet_recode flag. As
     * with the other month and year filters, both are Strings passed through unchanged.
     */
    @FormUrlEncoded
    @POST("balancesheet_controller.php")
    Single<BalanceSheetRecodeResponce> getBalanceSheetRecode(@Field("key") String key,
                                                             @Field("balancesheet_recode") String balancesheet_recode,
                                                             @Field("balancesheet_id") String balancesheet_id,
                                                             @Field("month") String month,
                                                             @Field("year") String year,
                                                             @Field("society_id") String society_id
    );

    /**
     * Same balancesheet_id, month and year filter as getBalanceSheetRecode, but it sends no
     * society_id and parses into ExpensesResponce.
     */
    @FormUrlEncoded
    @POST("balancesheet_controller.php")
    Single<ExpensesResponce> getExpenses(@Field("key") String key,
                                         @Field("getExpenses") String getExpenses,
                                         @Field("balancesheet_id") String balancesheet_id,
                                         @Field("month") String month,
                                         @Field("year") String year
    );

    /**
     * Posts the addBillUnit flag on the path of getBillList. It sends receive_bill_id,
     * no_of_unit and unit_photo and gets back only a CommonResponce, not a BillResponce.
     */
    @FormUrlEncoded
    @POST("bill_controller.php")
    Single<CommonResponce> addBillUnit(@Field("key") String key,
                                       @Field("addBillUnit") String addBillUnit,
                                       @Field("receive_bill_id") String receive_bill_id,
                                       @Field("no_of_unit") String no_of_unit,
                                       @Field("unit_photo") String unit_photo,
                                       @Field("society_id") String society_id,
                                       @Field("user_name") String user_name,
                                       @Field("bill_name") String bill_name
    );

    /**
     * Posts to switch_controller.php with just unit_status and unit_id, and no society or user
     * field. unit_status is a String, so whatever value the caller chooses is sent as is.
     */
    @FormUrlEncoded
    @POST("switch_controller.php")
    Single<CommonResponce> getCloseApartment(@Field("key") String key,
                                       @Field("switchClose") String switchClose,
                                       @Field("unit_status") String unit_status,
                                       @Field("unit_id") String unit_id
    );


    /**
     * Posts the switchUser flag together with a separate addUser field to
     * switch_user_controller.php. Compared with renterToOwner, it also sends the user's picture,
     * names, mobile and email along with the owner fields.
     */
    @FormUrlEncoded
    @POST("switch_user_controller.php")
    Single<CommonResponce> ownerToRenter(@Field("key") String key,
                                             @Field("switchUser") String switchUser,
                                             @Field("society_id") String society_id,
                                             @Field("user_profile_pic") String user_profile_pic,
                                             @Field("user_first_name") String user_first_name,
                                             @Field("user_last_name") String user_last_name,
                                             @Field("user_mobile") String user_mobile,
                                             @Field("user_email") String user_email,
                                             @Field("owner_name") String owner_name,
                                             @Field("owner_email") String owner_email,
                                             @Field("owner_mobile") String owner_mobile,
                                             @Field("addUser") String addUser,
                                             @Field("user_id") String user_id,
                                             @Field("unit_id") String unit_id
    );

    /**
     * Same path and flag as ownerToRenter but only the owner fields, addUser, user_id and unit_id.
     * The two methods are told apart only by which fields are present and the values the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("switch_user_controller.php")
    Single<CommonResponce> renterToOwner(@Field("key") String key,
                                         @Field("switchUser") String switchUser,
                                         @Field("society_id") String society_id,
                                         @Field("owner_name") String owner_name,
                                         @Field("owner_email") String owner_email,
                                         @Field("owner_mobile") String owner_mobile,
                                         @Field("addUser") String addUser,
                                         @Field("user_id") String user_id,
                                         @Field("unit_id") String unit_id
    );

    /**
     * Reads the voting list for a society. getVotingOptions, GetPollRsult and AddVoting share
     * voting_list_controller.php, and each is selected by its own flag.
     */
    @FormUrlEncoded
    @POST("voting_list_controller.php")
    Single<VotingListResponse> getVotingList(@Field("key") String key,
                                             @Field("getVotingList") String getVotingList,
                                             @Field("society_id") String society_id
    );

    /**
     * Scoped by voting_id and unit_id, with no society_id. It parses into VotingOptionResponce,
     * the same class getElectionOptions uses on the election path.
     */
    @FormUrlEncoded
    @POST("voting_list_controller.php")
    Single<VotingOptionResponce> getVotingOptions(@Field("key") String key,
                                             @Field("getVotingOptionList") String getVotingOptionList,
                                             @Field("voting_id") String voting_id,
                                             @Field("unit_id") String unit_id
    );

    /**
     * Needs only voting_id with the getVotingResult flag. The result parses into
     * ElectionResultResponse, which getElectionResult also returns.
     */
    @FormUrlEncoded
    @POST("voting_list_controller.php")
    Single<ElectionResultResponse> GetPollRsult(@Field("key") String key,
                                                @Field("getVotingResult") String getVotingResult,
                                                @Field("voting_id") String voting_id
    );

    /**
     * Submits a choice as voting_option_id under the addVote flag for the given voting_id, unit_id
     * and society_id. Only a CommonResponce comes back, so fresh results need a later GetPollRsult
     * call.
     */
    @FormUrlEncoded
    @POST("voting_list_controller.php")
    Single<CommonResponce> AddVoting(@Field("key") String key,
                                     @Field("addVote") String addVote,
                                     @Field("voting_id") String voting_id,
                                     @Field("unit_id") String unit_id,
                                     @Field("society_id") String society_id,
                                     @Field("voting_option_id") String voting_option_id
    );

    /**
     * Removes a notification by user_notification_id through the DeleteUserNotification flag on
     * user_notification_controller.php, the same path getNotificationList uses.
     */
    @FormUrlEncoded
    @POST("user_notification_controller.php")
    Single<CommonResponce> getDeleteNotification(@Field("key") String key,
                                         @Field("DeleteUserNotification") String DeleteUserNotification,
                                         @Field("user_notification_id") String user_notification_id
    );

    /**
     * Scoped only by unit_id under the getMyParking flag, with no society or user field.
     */
    @FormUrlEncoded
    @POST("get_parking_detail_controller.php")
    Single<ParkingResponse> getParkigDetail(@Field("key") String key,
                                           @Field("getMyParking") String getMyParking,
                                           @Field("unit_id") String unit_id
    );

    /**
     * First of six methods on get_election_controller.php. It sends userType, the camel-case key
     * that callVoice and endVoice also use, and not user_type as in sentRegestrationDetails.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<ElectionResponce> GetElectionDetails(@Field("key") String key,
                                                @Field("getElectionList") String getElectionList,
                                                @Field("society_id") String society_id,
                                                @Field("userType") String userType
    );

    /**
     * Posts election_id, user_id, society_id, unit_id and user_name under the ApplyForNomination
     * flag. GetElectionStatus sends the ApplyStatus flag with the same election_id and user_id.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<CommonResponce> SubmitNomination(@Field("key") String key,
                                                @Field("ApplyForNomination") String ApplyForNomination,
                                                @Field("election_id") String election_id,
                                                @Field("user_id") String user_id,
                                                @Field("society_id") String society_id,
                                            @Field("unit_id") String unit_id,
                                                @Field("user_name") String user_name
    );

    /**
     * Same response class as getVotingOptions, but it is scoped by election_id and user_id instead
     * of voting_id and unit_id.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<VotingOptionResponce> getElectionOptions(@Field("key") String key,
                                             @Field("getElectionOptionList") String getElectionOptionList,
                                             @Field("election_id") String election_id,
                                             @Field("user_id") String user_id
    );

    /**
     * Needs only election_id with the getElectionResult flag, and returns the same result class as
     * GetPollRsult.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<ElectionResultResponse> getElectionResult(@Field("key") String key,
                                                        @Field("getElectionResult") String getElectionResult,
                                                        @Field("election_id") String election_id
    );
    /**
     * Sends the choice as election_user_id, where AddVoting uses voting_option_id. Only a
     * CommonResponce comes back.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<CommonResponce> AddElectionvote(@Field("key") String key,
                                               @Field("addElectionVote") String addElectionVote,
                                               @Field("election_id") String election_id,
                                               @Field("user_id") String user_id,
                                               @Field("society_id") String society_id,
                                           @Field("election_user_id") String election_user_id
    );

    /**
     * Sends election_id and user_id under the ApplyStatus flag and returns only a CommonResponce,
     * so any status must be read from that general class.
     */
    @FormUrlEncoded
    @POST("get_election_controller.php")
    Single<CommonResponce> GetElectionStatus(@Field("key") String key,
                                               @Field("ApplyStatus") String ApplyStatus,
                                               @Field("election_id") String election_id,
                                               @Field("user_id") String user_id
    );

    /**
     * Shares payumoney_controller.php with payUMoney but posts the getMerchantDetails flag with
     * society_id alone and parses into MerchantResponce. That makes it usable before any payment
     * fields exist.
     */
    @FormUrlEncoded
    @POST("payumoney_controller.php")
    Single<MerchantResponce> MerchantDetails(@Field("key") String key,
                                             @Field("getMerchantDetails") String getMerchantDetails,
                                             @Field("society_id") String society_id
    );

    /**
     * callVoice and endVoice post the same eleven fields, in the same order, to
     * call_notification_new.php. They differ only in the flag key, getCall or endCall. Both
     * user_id and my_id are sent, with my_name and my_profile describing the sender.
     */
    @FormUrlEncoded
    @POST("call_notification_new.php")
    Single<CommonResponce> callVoice(@Field("key") String key,
                                             @Field("getCall") String getCall,
                                             @Field("user_id") String user_id,
                                             @Field("my_id") String my_id,
                                             @Field("my_name") String my_name,
                                             @Field("my_profile") String my_profile,
                                             @Field("userType") String userType,
                                             @Field("callType") String callType,
                                             @Field("block_name") String block_name,
                                             @Field("time") String time,
                                             @Field("otime") String otime
    );

    /**
     * Mirrors callVoice field for field, but with the endCall flag key, so a caller can end a call
     * by passing the same arguments it used to start it.
     */
    @FormUrlEncoded
    @POST("call_notification_new.php")
    Single<CommonResponce> endVoice(@Field("key") String key,
                                     @Field("endCall") String endCall,
                                     @Field("user_id") String user_id,
                                     @Field("my_id") String my_id,
                                     @Field("my_name") String my_name,
                                     @Field("my_profile") String my_profile,
                                     @Field("userType") String userType,
                                     @Field("callType") String callType,
                                     @Field("block_name") String block_name,
                                     @Field("time") String time,
                                     @Field("otime") String otime
    );

    /**
     * Uses the same path as getLogin, told apart by the user_logout flag, and sends only user_id.
     * The result is a CommonResponce, not a LoginResponce.
     */
    @FormUrlEncoded
    @POST("resident_login_controller.php")
    Single<CommonResponce> user_logout(@Field("key") String key,
                                    @Field("user_logout") String user_logout,
                                    @Field("user_id") String user_id
    );

    /**
     * Sends old_password and the new value under password, together with user_id. The two password
     * Strings are adjacent and have the same type, so swapping them still compiles.
     */
    @FormUrlEncoded
    @POST("change_password_controller.php")
    Single<CommonResponce> CHANGE_PASS(@Field("key") String key,
                                       @Field("change_password") String change_password,
                                       @Field("old_password") String old_password,
                                       @Field("password") String password,
                                       @Field("user_id") String user_id
    );

    /**
     * Posts feedback_subject and feedback_message with society_id and user_id under the
     * addFeedback flag. It is the last endpoint here and, like most write calls, returns only a
     * CommonResponce.
     */
    @FormUrlEncoded
    @POST("feedback_controller.php")
    Single<CommonResponce> addFeedback(@Field("key") String key,
                                       @Field("addFeedback") String addFeedback,
                                       @Field("society_id") String society_id,
                                       @Field("user_id") String user_id,
                                       @Field("feedback_subject") String feedback_subject,
                                       @Field("feedback_message") String feedback_message
    );

}
