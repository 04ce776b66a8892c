/*
 * Keeps one in-memory list of the user's emoji packages and one list of store (recommended)
 * packages, built at construction from PackageStore's saved order and EmojiManager's local
 * packages. A local broadcast receiver then edits both lists on add, remove and preset actions,
 * updating MyBQMMExtensionModule's tabs as it goes. CategoryLoadThread sorts a category response
 * into recommend and preload packages and stages the merged result in pendingPackages and
 * pendingStorePackages, which applyPendingChanges later adopts. Every change to the order is
 * written back through saveOrder as a list of guids, and each visible change ends with setChanged
 * and notifyObservers for java.util.Observable observers.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixdetec.bqmmplugin.rc.MyBQMMExtensionModule;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.cache.EmojiCache;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.PackageConverter;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.PackageStore;
import com.ixdetec.bqmmplugin.rc.sop.api.models.PackageCategoryResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

import android.support.v4.content.LocalBroadcastManager;

public class MyObservable extends Observable {

	/**
	 * Created lazily by getInstance and held for the life of the process, so the receiver
	 * registered in the constructor stays registered.
	 */
	private static MyObservable instance = null;
	private Boolean loaded = false;
	/**
	 * The user's packages in display order; index 0 is the front, and the receiver inserts newly
	 * added packages there.
	 */
	private List<EmojiPackage> packages;
	/**
	 * Recommended packages, each with downstate "1" when its guid is among the user's packages and
	 * "0" otherwise; getStorePackages exposes only the "0" entries.
	 */
	private List<EmojiPackage> storePackages;
	/**
	 * Staged by applyRecommendPackages and adopted by applyPendingChanges; while non-null, the
	 * add, remove and update paths edit it too, so adopting it later does not undo those edits.
	 */
	private List<EmojiPackage> pendingPackages;
	private List<EmojiPackage> pendingStorePackages;

	private IntentFilter intentFilter;
	private LocalBroadcastManager localBroadcastManager;
	private MyReceiver receiver;

	/**
	 * loadPackages runs before registerReceiver, so packages is already set when the first
	 * broadcast arrives and the handlers iterate it.
	 */
	private MyObservable() {
		loadPackages();
		registerReceiver();
	}

	/**
	 * Synchronized so concurrent first calls build only one instance, and so only one receiver is
	 * registered.
	 */
	public static synchronized MyObservable getInstance() {
		if (instance == null) {
			instance = new MyObservable();
		}
		return instance;
	}

	/**
	 * Unregisters the receiver when the object is collected; a Throwable from super.finalize is
	 * only printed.
	 */
	@Override
	protected void finalize() {
		unregisterReceiver();
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void loadPackages() {
		List<String> packageOrder = null;

		packageOrder = PackageStore.getInstance().getPackageOrder();

		EmojiManager emojiManager = EmojiManager.getInstance();
		List<EmojiPackage> localPackages = emojiManager.getLocalPackages();
		if (localPackages == null) {
			localPackages = new ArrayList<>();
		}
		// With a saved guid list the order follows it: order [b, a] and locals [a, b, c] give [b,
		// a], so c is left out; each kept package also gets its emojis loaded.
		if (packageOrder != null) {
			List<EmojiPackage> tempArray = new ArrayList<>();
			for (int i = 0; i < packageOrder.size(); ++i) {
				String guid = packageOrder.get(i);
				for (int j = 0; j < localPackages.size(); j++) {
					EmojiPackage myPackage = localPackages.get(j);
					if (guid.equals(myPackage.getGuid())) {
						myPackage.setEmojis(emojiManager.getPackageEmojis(myPackage
								.getGuid()));
						tempArray.add(myPackage);
						break;
					}
				}

			}
			packages = tempArray;
		} else {
			// Fallback to the JSON order: matched packages are moved out of localPackages into
			// tempPackages, which then replaces it, so locals not named in the JSON are dropped.
			// For example, ["x","a"] with locals [a, b] gives [a]. Parsing finishes before any
			// removal, so malformed JSON leaves localPackages in its stored order.
			String orderJSON = PackageStore.getInstance().getPackageOrderJson();
			if (!TextUtils.isEmpty(orderJSON)) {
				try {
					JSONArray orderArray = new JSONArray(orderJSON);
					List<String> order = new ArrayList<String>();
					for (int i = 0; i < orderArray.length(); i++) {
						order.add(orderArray.getString(i));
					}
					List<EmojiPackage> tempPackages = new ArrayList<>();
					for (int i = 0; i < order.size(); i++) {

						for (int m = 0; m < localPackages.size(); m++) {
							if (order.get(i).equals(
									localPackages.get(m).getGuid())) {
								tempPackages.add(localPackages.get(m));
								localPackages.remove(m);
								break;
							}
						}

					}
					localPackages = tempPackages;
				} catch (JSONException e) {
				}
			} else {
				// Without any saved order the stored list is reversed, e.g. [a, b, c] becomes [c,
				// b, a].
				Collections.reverse(localPackages);
			}
			packages = localPackages;
		}
		// addPresetPackage also loads emojis for every package and saves the order, so the
		// resulting order is persisted on every load.
		addPresetPackage();
		// A recommend package is marked downloaded when its guid is in localPackages; in the first
		// branch that is the full local list, not only the ordered packages.
		List<EmojiPackage> downloadedArray = PackageStore.getInstance().getRecommendPackages();
		if (downloadedArray != null) {

			for (EmojiPackage updatePackage : downloadedArray) {
				updatePackage.setDownstate("0");
				for (EmojiPackage pack : localPackages) {
					if (pack.getGuid().equals(updatePackage.getGuid())) {
						updatePackage.setDownstate("1");
						break;
					}
				}
			}

		}
		storePackages = downloadedArray;
	}

	public void reloadPackages() {
	}

	/**
	 * Picks the English preset when LocaleUtil reports "English" and the default preset otherwise.
	 * The preset is appended at the end only when no package has its guid and the removed list
	 * does not contain it, and the order is saved even when nothing was added.
	 */
	private void addPresetPackage() {
		EmojiManager emojiManager = EmojiManager.getInstance();
		boolean hasPreset = false;
		boolean isDeleted = false;
		EmojiPackage myEmojiPackage;
		if ("English".equals(LocaleUtil.getLanguage())) {
			myEmojiPackage = PresetPackages.getEnglishPackage();
		} else {
			myEmojiPackage = PresetPackages.getDefaultPackage();
		}
		for (EmojiPackage pack : packages) {
			pack.setEmojis(emojiManager.getPackageEmojis(pack.getGuid()));
			if (TextUtils.equals(pack.getGuid(), myEmojiPackage.getGuid())) {
				hasPreset = true;
			}
		}
		List<String> emoticonPackagesRemoved = PackageStore.getInstance()
				.getRemovedPackages();
		if (emoticonPackagesRemoved != null && emoticonPackagesRemoved.size() > 0) {
			for (int i = 0; i < emoticonPackagesRemoved.size(); i++) {
				if (emoticonPackagesRemoved.get(i).equals(myEmojiPackage.getGuid())) {
					isDeleted = true;
				}
			}
		}
		if (!hasPreset && !isDeleted) {
			packages.add(myEmojiPackage);
		}
		saveOrder(packages);
	}

	/**
	 * Merges preload packs into a copy of packages and stages the result, leaving packages itself
	 * untouched until applyPendingChanges. storePacks is iterated in both branches, so it must be
	 * non-null.
	 */
	private void applyRecommendPackages(List<EmojiPackage> storePacks,
			List<EmojiPackage> packs) {
		if (packs != null && packs.size() > 0) {
			List<EmojiPackage> tempArray = new ArrayList<EmojiPackage>();
			tempArray.addAll(packages);
			List<String> myEmoticonPackagesRemoved = PackageStore
					.getInstance().getRemovedPackages();

			// Walking packs backwards while inserting at index 0 keeps them in their given order
			// at the front: packs [p, q] with packages [a] give [p, q, a].
			for (int i = packs.size() - 1; i >= 0; i--) {
				EmojiPackage publicPack = packs.get(i);
				// Despite its name, this stays true only when the guid is in neither the removed
				// list nor packages, and only then is the pack inserted.
				Boolean isDeleted = true;

				// exclude the deleted package
				if (myEmoticonPackagesRemoved != null) {
					for (String myDeletePack : myEmoticonPackagesRemoved) {
						if (myDeletePack.equals(publicPack.getGuid())) {
							isDeleted = false;
							break;
						}
					}
				}

				if (isDeleted) {
					// exclude the package which have in my package
					for (EmojiPackage myPack : packages) {
						if (myPack.getGuid().equals(publicPack.getGuid())) {
							isDeleted = false;
							break;
						}
					}
					if (isDeleted) {
						tempArray.add(0, publicPack);
					}
				}

			}

			pendingPackages = tempArray;

			// The merged order is persisted right away, even though observers still see the old
			// list until applyPendingChanges.
			saveOrder(tempArray);

			// Downstate is computed against the merged list, so preload packs just staged count as
			// downloaded.
			for (EmojiPackage updatePackage : storePacks) {
				updatePackage.setDownstate("0");
				for (EmojiPackage pack : tempArray) {
					if (updatePackage.getGuid().equals(pack.getGuid())) {
						updatePackage.setDownstate("1");
						break;
					}
				}
			}
		} else {
			// Without preload packs, downstate is computed against the current packages instead.
			for (EmojiPackage updatePackage : storePacks) {
				updatePackage.setDownstate("0");
				for (EmojiPackage pack : packages) {
					if (updatePackage.getGuid().equals(pack.getGuid())) {
						updatePackage.setDownstate("1");
						break;
					}
				}
			}
		}

		pendingStorePackages = storePacks;

	}

	/**
	 * Only guids are persisted, in list order; an empty list saves an empty order.
	 */
	private void saveOrder(List<EmojiPackage> packs) {

		List<String> order = new ArrayList<String>(packs.size());
		for (EmojiPackage pack : packs) {
			order.add(pack.getGuid());
		}

		PackageStore.getInstance().savePackageOrder(order);
	}

	/**
	 * Promotes whichever staged lists exist and notifies once, even if both were staged; with
	 * nothing staged, observers are not called.
	 */
	public void applyPendingChanges() {
		Boolean needUpdate = false;
		if (pendingStorePackages != null) {
			storePackages = pendingStorePackages;
			pendingStorePackages = null;
			needUpdate = true;
		}

		if (pendingPackages != null) {
			packages = pendingPackages;
			pendingPackages = null;
			needUpdate = true;
		}
		if (needUpdate) {
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Returns a new list so callers cannot reorder or resize the internal one, though the package
	 * objects are shared.
	 */
	public List<EmojiPackage> getPackages() {
		return new ArrayList<EmojiPackage>(packages);
	}

	public List<EmojiPackage> getStorePackages() {
		return filterNotDownloaded(storePackages);
	}

	/**
	 * Returns null for a null or empty input but an empty list when every package is downloaded,
	 * which is why callers test the result with hasItems. Each downstate must be non-null, since
	 * equals is called on it.
	 */
	private List<EmojiPackage> filterNotDownloaded(List<EmojiPackage> list) {
		if (hasItems(list)) {
			List<EmojiPackage> tempArray = new ArrayList<>();
			for (int i = 0; i < list.size(); ++i) {
				if (list.get(i).getDownstate().equals("0")) {
					tempArray.add(list.get(i));
				}
			}
			return tempArray;
		}
		return null;
	}

	private <T> boolean hasItems(List<T> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * With a staged list, pending entries absent from newPackages keep their places and
	 * newPackages follows: pending [p, a] and new [a, b] give [p, a, b]. packages becomes the
	 * caller's own list object, so later receiver edits change that list.
	 */
	public void updatePackages(List<EmojiPackage> newPackages) {
		if (pendingPackages != null) {
			List<EmojiPackage> myPendingPackages = new ArrayList<EmojiPackage>();
			for (int i = 0; i < pendingPackages.size(); ++i) {
				EmojiPackage pendingPackage = pendingPackages.get(i);
				Boolean isMine = false;
				for (EmojiPackage newPackage : newPackages) {
					if (pendingPackage.getGuid().equals(newPackage.getGuid())) {
						isMine = true;
						break;
					}
				}
				if (!isMine) {
					myPendingPackages.add(pendingPackage);
				}
			}
			myPendingPackages.addAll(newPackages);
			pendingPackages = myPendingPackages;
			saveOrder(myPendingPackages);
		} else {
			saveOrder(newPackages);
		}
		this.packages = newPackages;
		setChanged();
		notifyObservers();
		MyBQMMExtensionModule.getInstance().refreshAllFaceTab();

	}

	/**
	 * Listens only for the "notification_package" action on app-local broadcasts; BQMM must
	 * already have an application context.
	 */
	public void registerReceiver() {
		intentFilter = new IntentFilter();
		intentFilter
				.addAction("notification_package");
		receiver = new MyReceiver();
		localBroadcastManager = LocalBroadcastManager
				.getInstance(BQMM.getInstance().getApplicationContext());
		localBroadcastManager.registerReceiver(receiver, intentFilter);
	}

	public void unregisterReceiver() {
		// Guards against unregistering when registration never happened.
		if (localBroadcastManager != null && receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent
					.getAction()
					.equals("notification_package")) {
				// Both string extras are dereferenced, so every broadcast with this action must
				// carry them; every branch acts only when the flag is "1".
				String isImmersive = intent
						.getStringExtra("notification_package");
				String action = intent
						.getStringExtra("packagechange_action");
				
				MyBQMMExtensionModule module = MyBQMMExtensionModule.getInstance();


				if (isImmersive.equals("1")
						&& action.equals("packagechange_action_add")) {
					// A serialized package in the intent overrides the guid given as plain
					// content.
					EmojiPackage emojiPackage = (EmojiPackage) intent
							.getSerializableExtra("packagechange_package");
					String add_guid = intent
							.getStringExtra("packagechange_content");

					if (emojiPackage != null) {
						add_guid = emojiPackage.getGuid();
					}
					if (add_guid == null) {
						return;
					}

					Boolean saveToDB = false, isExist = false;

					for (EmojiPackage pack : packages) {
						if (pack.getGuid().equals(add_guid)) {
							isExist = true;
							break;
						}
					}

					// Only not-yet-downloaded store entries are searched; a match is marked
					// downloaded and can supply the package object when the intent had none.
					if (MyObservable.this.hasItems(storePackages)) {
						for (EmojiPackage storePackage : filterNotDownloaded(storePackages)) {
							if (storePackage.getGuid().equals(add_guid)) {
								storePackage.setDownstate("1");
								if (emojiPackage == null) {
									emojiPackage = storePackage;
								}
								saveToDB = true;
								break;
							}
						}
					}
					// Without a package object from either the intent or the store, nothing
					// changes.
					if (emojiPackage == null) {
						return;
					}

					// The new face tab goes at index 1 when a recommend tab stays in front of it,
					// otherwise at index 0.
					if (!module.isHideRecommendTab() && hasItems(filterNotDownloaded(storePackages))) {
						List<EmojiPackage> recommendPackageList = filterNotDownloaded(storePackages);

						module.refreshRecommendTab(recommendPackageList);
						module.addFaceTab(1, emojiPackage);

					} else {
						module.removeRecommendTab();
						module.addFaceTab(0, emojiPackage);
					}
					
					// A package not yet owned is put at the front of packages and, if staged, at
					// the front of pendingPackages after any stale copy is removed, so the guid
					// appears there only once.
					if (!isExist) {
						packages.add(0, emojiPackage);
						saveToDB = true;
						if (pendingPackages != null) {
							for (int i = 0; i < pendingPackages.size(); i++) {
								EmojiPackage tempPack = pendingPackages.get(i);
								if (tempPack.getGuid().equals(add_guid)) {
									pendingPackages.remove(i);
									break;
								}
							}
							pendingPackages.add(0, emojiPackage);
							saveOrder(pendingPackages);
						} else {
							saveOrder(packages);
						}
						

					}
					
					// Observers hear of the add when the package was new or when a store entry
					// changed state.
					if (saveToDB) {
						setChanged();
						notifyObservers();
					}
					
				} else if (isImmersive.equals("1")
						&& action.equals("packagechange_action_remove")) {

					
					EmojiPackage emojiPackage = (EmojiPackage) intent
							.getSerializableExtra("packagechange_package");
					String remove_guid = intent
							.getStringExtra("packagechange_content");
					if (emojiPackage != null) {
						remove_guid = emojiPackage.getGuid();
					}
					if (remove_guid == null) {
						return;
					}

					Boolean isRemoved = false;

					// Only the first package with the guid is removed.
					for (int i = 0; i < packages.size(); i++) {
						if (packages.get(i).getGuid().equals(remove_guid)) {
							packages.remove(i);
							isRemoved = true;
							break;
						}
					}

					if (MyObservable.this.hasItems(storePackages)) {
						// Here the full store list is searched, so an entry already at "0" also
						// counts as removed.
						for (EmojiPackage storePackage : storePackages) {
							if (storePackage.getGuid().equals(remove_guid)) {
								storePackage.setDownstate("0");
								isRemoved = true;
								break;
							}
						}
					}
					
					// The recommend tab is added back when exactly one package is not downloaded,
					// refreshed when more are, and removed when none are.
					if (hasItems(filterNotDownloaded(storePackages))) {
						if (filterNotDownloaded(storePackages).size() == 1) {
							// 商店的表情包只有一项
							module.addRecommendTab();
						} else {
							module.refreshRecommendTab(filterNotDownloaded(storePackages));
						}
					} else {
						module.removeRecommendTab();
					}

					if (isRemoved) {
						setChanged();
						notifyObservers();
					}

					// The saved order comes from the staged list when one exists, so it matches
					// what applyPendingChanges will adopt.
					if (pendingPackages != null) {
						for (int i = 0; i < pendingPackages.size(); ++i) {
							EmojiPackage myPendingPackage = pendingPackages.get(i);
							if (myPendingPackage.getGuid().equals(remove_guid)) {
								pendingPackages.remove(i);
								break;
							}
						}
						saveOrder(pendingPackages);
					} else {
						saveOrder(packages);
					}

					// The face tab is removed by guid even if no package matched.
					module.removeFaceTab(remove_guid);
					
				} else if (isImmersive.equals("1") && action.equals("packagechange_action_queryrecommendandpreload")) {
					// Clears the store list in place before reloadPackages runs.
					if (storePackages != null) {
						storePackages.clear();
					}
					reloadPackages();
				} else if (isImmersive.equals("1")
						&& action.equals("packagechange_action_add_presetemojipackage")) {
					// The preset is added back only if it is missing and not in the removed list.
					addPresetPackage();
				}
			}

		}

	}

	class CategoryLoadThread extends Thread {
		private PackageCategoryResponse<PackageCategory> packageCategoryListResponse;

		public CategoryLoadThread(
				PackageCategoryResponse<PackageCategory> packageCategoryListResponse) {
			this.packageCategoryListResponse = packageCategoryListResponse;
		}

		@Override
		public void run() {
			Long timeStamp = packageCategoryListResponse.getTimestamp();
			List<EmojiPackage> recommendPackages = null;
			List<EmojiPackage> defaultRecommendPackages = null;
			Iterator<PackageCategory> itr = packageCategoryListResponse.getItems()
					.iterator();
			while (itr.hasNext()) {
				PackageCategory category = itr.next();
				// Categories are picked by code; if several share a code, the last one wins.
				if ("recommend".equals(category.getCodeField())) {
					List<EmoticonPackage> tempPackages = category
							.getEmoticonPackages();
					recommendPackages = PackageConverter.toEmojiPackages(
							BQMM.getInstance().getApplicationContext(),
							tempPackages);
				} else if ("preloads".equals(category.getCodeField())) {
					List<EmoticonPackage> tempPackages = category
							.getEmoticonPackages();
					defaultRecommendPackages = PackageConverter.toEmojiPackages(
							BQMM.getInstance().getApplicationContext(),
							tempPackages);
				}
			}
			// Preload guids are joined with '$' into one string, e.g. [a, b, c] becomes "a$b$c",
			// and passed to requestPackages. Its callback stages the merge with the recommend list
			// through applyRecommendPackages.
			if (defaultRecommendPackages != null
					&& defaultRecommendPackages.size() > 0) {
				ArrayList<String> packageList = new ArrayList<>(
						defaultRecommendPackages.size());
				String defaultPackageGuids = "";
				for (EmojiPackage pack : defaultRecommendPackages) {
					packageList.add(pack.getGuid());
				}

				// guids joined with '$'
				for (int i = 0; i < packageList.size(); ++i) {
					if (i != packageList.size() - 1) {
						defaultPackageGuids += packageList.get(i) + "$";
					} else {
						defaultPackageGuids += packageList.get(i);
					}
				}
				// A final copy is needed because the anonymous callback can capture only
				// effectively final locals.
				final List<EmojiPackage> finalVar = recommendPackages;
				requestPackages(
						defaultPackageGuids,
						BQMM.getInstance().getApplicationContext(),
						new IObserver() {

							@Override
							public void onPackagesLoaded(
									List<EmojiPackage> new_packages) {
								applyRecommendPackages(finalVar, new_packages);
							}
						});
			}
			// The recommend list and the response timestamp are saved after requestPackages is
			// called, and only when present.
			if (recommendPackages != null) {
				PackageStore.getInstance().saveRecommendPackages(recommendPackages);
			}

			if (timeStamp != null) {
				PackageStore.getInstance().saveTimestamp(timeStamp);
			}
		}
	}

	private void requestPackages(final String packageGuids, Context context,
			final IObserver observer) {
	}

	/**
	 * Deletes each package and then each of its emojis, walking the list from the end, and clears
	 * EmojiCache once at the end; every package's emoji list must be non-null.
	 */
	private void removePackages(List<EmojiPackage> old_packages) {
		EmojiManager emojiManager = EmojiManager.getInstance();
		for (int i = old_packages.size() - 1; i >= 0; --i) {
			EmojiPackage oldPackage = old_packages.get(i);
			emojiManager.deletePackage(oldPackage);
			for (int j = 0; j < oldPackage.getEmojis().size(); ++j) {
				Emoji emoji = (Emoji) oldPackage.getEmojis().get(j);
				emojiManager.deleteEmoji(emoji);
			}
		}
		EmojiCache.getInstance().clear();
	}

	interface IObserver {
		/**
		 * Receives the packages loaded for a requestPackages call.
		 */
		void onPackagesLoaded(List<EmojiPackage> packages);
	}

	/**
	 * Runs removePackages on its own thread; its packages field hides the outer list of the same
	 * name.
	 */
	class MyThread extends Thread {
		private List<EmojiPackage> packages;

		public MyThread(List<EmojiPackage> packages) {
			this.packages = packages;
		}

		@Override
		public void run() {
			super.run();

			removePackages(packages);
		}

	}
}
