package com.ixdetec.bqmmplugin.rc;

import io.rong.imkit.model.ProviderTag;

/**
 * Draws the app's gif messages as the plugin's gif messages are drawn.
 */
@ProviderTag(messageContent = MyGifMessage.class, showReadState = true)
public class MyGifMessageItemProvider extends BMGifMessageItemProvider {
}
