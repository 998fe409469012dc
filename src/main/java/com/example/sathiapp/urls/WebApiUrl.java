/*
 * Builds the web API endpoint addresses as public static strings, each made of HOST plus a
 * /WebApi/api/ path naming a controller and an action. HOST is read once when the class loads, and
 * every field is concatenated at that same moment. A later change to the sathiapp.host property
 * therefore changes none of them. The fields are not final, so any code can reassign one at
 * runtime, and readers see whatever value was stored last.
 */
package com.example.sathiapp.urls;

public class WebApiUrl {

    /**
     * The part before /WebApi: the system property sathiapp.host, read once, else the server's own
     * address. The start command and the tests point it at the stand-in server on this machine.
     */
    private static final String HOST = System.getProperty("sathiapp.host", "https://backend.example");

    /**
     * This is the bare Registration controller path, and the next two entries extend it with
     * PostRegistration and University. Editing the controller segment means editing all three.
     */
    public static String roleTypeUrl=HOST + "/WebApi/api/Registration";
    public static String registrationUrl=HOST + "/WebApi/api/Registration/PostRegistration";
    public static String getUniversityUrl=HOST + "/WebApi/api/Registration/University";
    /**
     * Login, password reset and, further down, sign-out all share the User controller prefix.
     */
    public static String loginUrl=HOST + "/WebApi/api/User/LoginDetails";
    public static String forgotPasswordUrl=HOST + "/WebApi/api/User/ResetPassword";
    public static String saveJournalingUrl=HOST + "/WebApi/api/Journaling/SaveJournaling";
    /**
     * Counsellor endpoints use two controller spellings, Conusellor and Counsellor. Each string
     * must stay exactly as written, so copy the segment from a matching neighbour when adding one.
     */
    public static String counsellorListUrl=HOST + "/WebApi/api/Conusellor/GetConusellorList";
    public static String helpLineListUrl=HOST + "/WebApi/api/HelpLineConnect/HelpLineConnect";
    public static String counsellorAppointmentBooking=HOST + "/WebApi/api/Conusellor/AppointmentBooking";
    public static String counsellorAvailability=HOST + "/WebApi/api/Conusellor/ConusellorAvailability";
    public static String womenEmpowermentListUrl=HOST + "/WebApi/api/WomenEmpowerment/WomenEmpowerment";
    public static String cancelWomenEmpowermentUrl=HOST + "/WebApi/api/WomenEmpowerment/AppointmentCancel";
    public static String skillShareUrl=HOST + "/WebApi/api/SkillShare";
    public static String logOutURL=HOST + "/WebApi/api/User/SignOut";
    public static String cancelAppointmentUrl=HOST + "/WebApi/api/Counsellor/AppointmentCancel";
    public static String WomenEmpowermentVolunteerUrl=HOST + "/WebApi/api/WomenEmpowerment/WomenEmpowermentVolunteer";
    public static String bookNowVolunteerListUrl=HOST + "/WebApi/api/WomenEmpowerment/WomenEmpowermentVolunteerList";
    public static String updateCounsellorProfileImage=HOST + "/WebApi/api/Counsellor/UpdateProfileImage";
    public static String updateCounsellorProfileSpecilization=HOST + "/WebApi/api/Counsellor/UpdateCounsellorProfile";
    public static String counsellorAddTimeAvailabilityCount=HOST + "/WebApi/api/Counsellor/CounsellorAvailabilityCount";
    public static String getCounsellorTimeAvailability=HOST + "/WebApi/api/Counsellor/CounsellorTimeMaster";
    public static String bookedAppointmentListForConusellor=HOST + "/WebApi/api/Counsellor/BookedAppointmentListForConusellor";
    public static String reminderListUrl=HOST + "/WebApi/api/Counsellor/AppointmentBookList";
    public static String saveConusellorNotesUrl=HOST + "/WebApi/api/Counsellor/SaveConusellorNote";
    public static String pastBookedAppointmentConusellor=HOST + "/WebApi/api/Counsellor/PostBookedAppointmentListForConusellor";
    public static String reschduleBookedAppointmentConusellor=HOST + "/WebApi/api/Counsellor/ReschduleBookedAppointmentConusellor";
    /**
     * Fetching messages by id, live messaging and the active-user list all sit under the Chat
     * controller.
     */
    public static String getchatUserListURL=HOST + "/WebApi/api/Chat/GetChatMessageById";
    public static String liveChatUserListURL=HOST + "/WebApi/api/Chat/ChatMessage";
    public static String activeUserListURL=HOST + "/WebApi/api/Chat/ActiveUsersList";
    /**
     * Adding availability uses the Counsellor segment, unlike counsellorAvailability, which uses
     * Conusellor.
     */
    public static String addNewAppointments=HOST + "/WebApi/api/Counsellor/AddCounsellorAvailability";

}
