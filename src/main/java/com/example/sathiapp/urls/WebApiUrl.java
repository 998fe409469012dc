package com.example.sathiapp.urls;

/**
 * Endpoint addresses sharing one base; the fields are public static and not final, so any code can
 * reassign them at runtime.
 */
public class WebApiUrl {

    public static String roleTypeUrl="https://backend.example/WebApi/api/Registration";
    public static String registrationUrl="https://backend.example/WebApi/api/Registration/PostRegistration";
    public static String getUniversityUrl="https://backend.example/WebApi/api/Registration/University";
    public static String loginUrl="https://backend.example/WebApi/api/User/LoginDetails";
    public static String forgotPasswordUrl="https://backend.example/WebApi/api/User/ResetPassword";
    public static String saveJournalingUrl="https://backend.example/WebApi/api/Journaling/SaveJournaling";
    /**
     * Paths spelled "Conusellor" and "Counsellor" are different segments on the server; changing
     * either spelling targets a different endpoint.
     */
    public static String counsellorListUrl="https://backend.example/WebApi/api/Conusellor/GetConusellorList";
    public static String helpLineListUrl="https://backend.example/WebApi/api/HelpLineConnect/HelpLineConnect";
    public static String counsellorAppointmentBooking="https://backend.example/WebApi/api/Conusellor/AppointmentBooking";
    public static String counsellorAvailability="https://backend.example/WebApi/api/Conusellor/ConusellorAvailability";
    public static String womenEmpowermentListUrl="https://backend.example/WebApi/api/WomenEmpowerment/WomenEmpowerment";
    public static String cancelWomenEmpowermentUrl="https://backend.example/WebApi/api/WomenEmpowerment/AppointmentCancel";
    public static String skillShareUrl="https://backend.example/WebApi/api/SkillShare";
    public static String logOutURL="https://backend.example/WebApi/api/User/SignOut";
    public static String cancelAppointmentUrl="https://backend.example/WebApi/api/Counsellor/AppointmentCancel";
    public static String WomenEmpowermentVolunteerUrl="https://backend.example/WebApi/api/WomenEmpowerment/WomenEmpowermentVolunteer";
    public static String bookNowVolunteerListUrl="https://backend.example/WebApi/api/WomenEmpowerment/WomenEmpowermentVolunteerList";
    public static String updateCounsellorProfileImage="https://backend.example/WebApi/api/Counsellor/UpdateProfileImage";
    public static String updateCounsellorProfileSpecilization="https://backend.example/WebApi/api/Counsellor/UpdateCounsellorProfile";
    public static String counsellorAddTimeAvailabilityCount="https://backend.example/WebApi/api/Counsellor/CounsellorAvailabilityCount";
    public static String getCounsellorTimeAvailability="https://backend.example/WebApi/api/Counsellor/CounsellorTimeMaster";
    public static String bookedAppointmentListForConusellor="https://backend.example/WebApi/api/Counsellor/BookedAppointmentListForConusellor";
    public static String reminderListUrl="https://backend.example/WebApi/api/Counsellor/AppointmentBookList";
    public static String saveConusellorNotesUrl="https://backend.example/WebApi/api/Counsellor/SaveConusellorNote";
    /**
     * The path reads PostBooked while the field name says past; the path string, not the name,
     * decides which endpoint is called.
     */
    public static String pastBookedAppointmentConusellor="https://backend.example/WebApi/api/Counsellor/PostBookedAppointmentListForConusellor";
    public static String reschduleBookedAppointmentConusellor="https://backend.example/WebApi/api/Counsellor/ReschduleBookedAppointmentConusellor";
    public static String getchatUserListURL="https://backend.example/WebApi/api/Chat/GetChatMessageById";
    public static String liveChatUserListURL="https://backend.example/WebApi/api/Chat/ChatMessage";
    public static String activeUserListURL="https://backend.example/WebApi/api/Chat/ActiveUsersList";
    public static String addNewAppointments="https://backend.example/WebApi/api/Counsellor/AddCounsellorAvailability";

}
