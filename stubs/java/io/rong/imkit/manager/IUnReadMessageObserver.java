/* Stand-in for RongCloud IMKit's IUnReadMessageObserver: told the total unread count when it changes. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
