// Part of the replacement for the RongCloud IM SDK (io.rong.*): one menu of a public service's input bar.
package io.rong.imkit;

import java.util.List;

public class InputMenu {
    public String title;
    public List<String> subMenuList;
}
