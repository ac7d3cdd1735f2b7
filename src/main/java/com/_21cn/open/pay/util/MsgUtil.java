/*
 * Wraps a single message in a MsgNode list and stores it under "msgs", replacing any list already
 * there.
 */
package com._21cn.open.pay.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.ui.ModelMap;

public class MsgUtil {

    public static void addMsgToModel(String error, ModelMap model) {
        List<MsgNode> msgs = new ArrayList<MsgNode>();
        msgs.add(new MsgNode(error));
        model.addAttribute("msgs", msgs);
    }
}
