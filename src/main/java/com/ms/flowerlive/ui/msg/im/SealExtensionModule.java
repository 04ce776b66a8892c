/*
 * Supplies the chat input bar with a plugin list chosen by conversation type and with a single
 * emoji tab. onAttachedToExtension captures the extension's edit text, which emoji clicks write
 * into, and loads the conversation type names that get the combined location plugin. Until it
 * runs, emoji clicks do nothing and types stays null. The customer service list is built by
 * recursing once into the default path and then dropping the file plugin. After
 * onDetachedFromExtension, emoji clicks do nothing again.
 */
package com.ms.flowerlive.ui.msg.im;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IMBottomExtension;
import io.rong.imkit.IMyExtensionModule;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SealExtensionModule implements IMyExtensionModule {
	/**
	 * Log lines from this class appear under DefaultExtensionModule's simple name, not this
	 * class's own.
	 */
	private static final String TAG = DefaultExtensionModule.class.getSimpleName();
	/**
	 * Rebuilt on each attach, so it holds at most the one edit text pushed there.
	 */
	private Stack<EditText> stack;
	private EditText mEditText;
	/**
	 * Set while the customer service branch builds its list through the default path.
	 */
	private boolean mBuildingDefaultPlugins;

	
	/**
	 * Names read from the rc_realtime_support_conversation_types array on attach. It stays null if
	 * that resource was never found, and getPluginModules treats null differently from an empty
	 * array.
	 */
	String[] types = null;

	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

		// Public service gets image and default location, plus the recognizer plugin when
		// com.iflytek.cloud.SpeechUtility loads. File and external plugins are never added here.
		if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
			List<IPluginModule> pluginModules = new ArrayList<>();
			IPluginModule imagePlugin = new ImagePlugin();
			DefaultLocationPlugin locationPlugin = new DefaultLocationPlugin();
			pluginModules.add(imagePlugin);
			pluginModules.add(locationPlugin);


			try {
				// Class.forName never returns null; a missing class throws ClassNotFoundException,
				// which is caught below, so the recognizer is simply left out.
				if (Class.forName("com.iflytek.cloud.SpeechUtility") != null) {
					Class<?> clazz = Class.forName("io.rong.recognizer.RecognizePlugin");
					Constructor<?> constructor = clazz.getConstructor();
					IPluginModule pluginModule = (IPluginModule) constructor.newInstance();
					pluginModules.add(pluginModule);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pluginModules;
		} else if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE && !mBuildingDefaultPlugins) {
			// Marks the recursive call so that it skips this branch and takes the default path,
			// and finally clears the mark even if that call throws. Example with AMap present and
			// types null: the default path gives image, default location and file, and removing
			// the file plugin leaves image and default location.
			mBuildingDefaultPlugins = true;
			List<IPluginModule> pluginModules;
			try {
				pluginModules = getPluginModules(conversationType);
			} finally {
				mBuildingDefaultPlugins = false;
			}
			if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE && pluginModules != null) {
				for (IPluginModule module : pluginModules) {
					if (module instanceof FilePlugin) {
						// Breaking right after remove ends the for-each before its iterator
						// advances again, which avoids a ConcurrentModificationException; only the
						// first file plugin is removed.
						pluginModules.remove(module);
						break;
					}
				}
			}
			return pluginModules;
		}

		List<IPluginModule> pluginModules = new ArrayList<>();
		IPluginModule imagePlugin = new ImagePlugin();
		IPluginModule filePlugin = new FilePlugin();
		pluginModules.add(imagePlugin);

		//Combined location plugin to send real time location.
		try {
			// A location plugin is offered only when the AMap network location class loads;
			// otherwise ClassNotFoundException lands in the catch and none is added.
			if (Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient") != null) {
				IPluginModule locationPlugin = new CombineLocationPlugin();
				IPluginModule defaultlocation = new DefaultLocationPlugin();
				
				boolean flag = false;
				if (types != null && types.length > 0) {
					for (String type : types) {
						if (conversationType.getName().equals(type)) {
							flag = true;
							break;
						}
					}
				}

				// Combined location goes to a type whose name is listed in types, or to private
				// chats when no list was loaded. An empty list gives private chats the default
				// plugin.
				if (flag) {
					pluginModules.add(locationPlugin);
				} else if (types == null && conversationType.equals(Conversation.ConversationType.PRIVATE)) {
					pluginModules.add(locationPlugin);
				} else {
					pluginModules.add(defaultlocation);
				}
			}
		} catch (Exception e) {
			RLog.i(TAG, "Not include AMap");
			e.printStackTrace();
		}

		if (conversationType.equals(Conversation.ConversationType.GROUP) || conversationType.equals(Conversation.ConversationType.DISCUSSION) || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
			List<IPluginModule> externalPlugins = InternalModuleManager.getInstance().getExternalPlugins(conversationType);
			pluginModules.addAll(externalPlugins);
		}

		pluginModules.add(filePlugin);
		return pluginModules;
	}

	@Override
	public List<IEmoticonTab> getEmoticonTabs() {
		EmojiTab tab;
		{
			tab = new EmojiTab();
			tab.setOnItemClickListener(new IEmojiItemClickListener() {
				@Override
				public void onEmojiClick(String str) {
					// mEditText is read at click time, so text goes into whichever edit text the
					// latest attach captured, at the cursor position.
					if (mEditText != null) {
						int index = mEditText.getSelectionStart();
						Editable editable = mEditText.getText();
						editable.insert(index, str);
					}
				}

				@Override
				public void onDeleteClick() {
					if (mEditText != null) {
						// A delete key-down sent to the edit text makes it erase as a backspace
						// press would.
						mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					}
				}
			});
			List<IEmoticonTab> tabs = new ArrayList<>();
			tabs.add(tab);
			return tabs;
		}

	}

	@Override
	public void onReceivedMessage(Message message) {

	}

	@Override
	public void onAttachedToExtension(IMBottomExtension extension) {
		stack = new Stack<>();
		mEditText = extension.getEdt();
		Context mContext = extension.getIContext();
		stack.push(mEditText);

		Resources resources = mContext.getResources();

		try {
			// getIdentifier returns 0 when the array is not defined, and getStringArray(0) then
			// throws NotFoundException, leaving types unchanged.
			int chatType = resources.getIdentifier("rc_realtime_support_conversation_types", "array", mContext.getPackageName());
			types = resources.getStringArray(chatType);
		} catch (NotFoundException e) {
			RLog.i(TAG, "not config rc_realtime_support_conversation_types in rc_config.xml");
		}
	}

	@Override
	public void onDetachedFromExtension() {
		if (stack != null && stack.size() > 0) {
			stack.pop();
			// Because attach rebuilds the stack, it is empty after this pop and mEditText becomes
			// null.
			mEditText = stack.size() > 0 ? stack.peek() : null;
		}
	}

}
