package com.Callavo.bms.utility;

import com.Callavo.bms.activity.CallScreen;
import com.Callavo.bms.activity.ChatViewActivity;
import com.Callavo.bms.activity.IncommingCallActivity;
import com.Callavo.bms.activity.VideoCallActivity;

/**
 * The call and chat screens that are open, set by each screen when it starts, so that the push
 * receiver can reach them.
 */
public class Delegate {

    public static IncommingCallActivity incommingCallActivity;
    public static CallScreen callScreen;
    public static VideoCallActivity videoCallActivity;
    public static ChatViewActivity chatViewActivity;
}
