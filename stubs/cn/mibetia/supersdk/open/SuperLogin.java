// Stand-in for the login SDK's logged-in account, not the SDK itself (see README).
// The app only receives it, so it carries nothing.
package cn.mibetia.supersdk.open;

public class SuperLogin {
}
