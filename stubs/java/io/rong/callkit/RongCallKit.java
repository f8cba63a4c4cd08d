/* Stand-in for RongCloud CallKit's RongCallKit: the group-member callback the app implements. */
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
