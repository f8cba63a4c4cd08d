/* Stand-in for RongCloud CallKit's RongCallKit: the group-member callback the app implements, and the screen hook. */
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    /** A main screen became visible: the stand-in has no incoming call waiting to be shown. */
    public static void onViewCreated() {
    }
}
