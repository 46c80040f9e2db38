/*
 * Static entry point that starts the SDK. It stores the app credentials, indexes the annotated API
 * methods of the client interfaces, loads the config, and loads each configured module's main
 * class through PluginClassLoader. Calls are then forwarded to those classes with ReflectUtil.
 * initialize, or bootInit using the stored credentials, runs initSdk, which records state once,
 * runs loadModules, clears the data directory once after a load failure, and starts an update
 * check. The common module must load first, because its loader is the parent of every other module
 * loader.
 */
package com.wiyun.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.wiyun.game.WiGameAchievementClient;
import com.wiyun.game.WiGameAllClient;
import com.wiyun.game.WiGameAppClient;
import com.wiyun.game.WiGameChallengeClient;
import com.wiyun.game.WiGameLeaderboardClient;
import com.wiyun.game.WiGameLoadSaveClient;
import com.wiyun.game.WiGameLoginClient;
import com.wiyun.game.WiGameLogoutClient;
import com.wiyun.game.WiGamePaymentCallback;
import com.wiyun.game.WiGameUserClient;
import com.wiyun.game.WiGameVirtualGoodsClient;
import com.wiyun.sdk.activity.CustomBorderlessDialog;
import com.wiyun.sdk.activity.CustomFullscreenActivity;
import com.wiyun.sdk.activity.CustomPortraitActivity;
import com.wiyun.sdk.activity.WiGameActivity;
import com.wiyun.sdk.util.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public class WiGameLauncher {

	public static Context appContext = null;
	public static String appKey = null;
	public static String appSecret = null;
	public static String channel = null;
		
	public static Class commonClass = null;
	public static Class payClass = null;
	public static Class gameClass = null;
	public static Class arClass = null;
	/**
	 * Main classes of modules other than the four fixed keys, keyed by module name; a key that is
	 * present means loadModules will not load that module again.
	 */
	public static HashMap moduleClasses = new HashMap();
	
	public static SdkConfig config = null;
		
	/**
	 * 这个map的内容由已加载模块的exchangeActivities返回值合并而成
	 */
	public static HashMap activityMap = new HashMap();
	
	/**
	 * 默认注册的Activity列表
	 */
	public static HashMap activityClasses = new HashMap();
	
	/**
	 * Maps each ApiMethod name to its Method; a class registered later replaces an earlier entry
	 * that has the same name.
	 */
	public static HashMap methodMap = new HashMap();
	
	/**
	 * These are bound on a class loaded by the common module's loader, and stay null if any lookup
	 * fails.
	 */
	public static Class callbackWrapperClass = null;
	public static Method setCallbackMethod = null;
	public static Method getCallbackMethod = null;
	public static Method setObjectMapMethod = null;
	public static Method setCallbackMapMethod = null;
	
	/**
	 * Set only by initialize after a valid key, so afterward bootInit does nothing and initSdk
	 * stops overwriting the credentials.
	 */
	private static boolean initialized = false;
	
	/**
	 * Loader of the common module, used as the parent of every other module loader so that their
	 * classes fall back to the common module's classes.
	 */
	private static ClassLoader moduleLoader = null;
	
	private static Class loadModuleClass(String key, ClassLoader parentLoader) {
		
		ClassLoader loader = config.createClassLoader(appContext, key, parentLoader);
		if (loader != null) {
			SdkConfig.ModuleConfig moduleConfig = config.getModule(key);
			// An empty mainclass, which is the default from optString, or a class name that is not
			// found gives null, so the module counts as not loaded and is tried again on the next
			// call.
			if (moduleConfig != null && !TextUtils.isEmpty(moduleConfig.mainClass)) {
				try {
					return loader.loadClass(moduleConfig.mainClass);
				} catch (ClassNotFoundException e) {
					Log.d("WGYSK", "Class " + moduleConfig.mainClass + " not found in sdk");
				}
			}
		}
		
		return null;
	}
	
	public static void setActivity(Activity activity){
		// If the common module is not loaded, ReflectUtil logs the failure and nothing happens.
		ReflectUtil.invokeMethod(commonClass, "setActivity", activity);
	}
	
	public static void bootInit(Context context) {
		if (!initialized && context != null) {
			// Uses whatever credentials are already stored, null if none were set, and passes
			// callInit false, so modules load and get "bootinit" but not "init" or the update
			// check.
			initSdk(context, appKey, appSecret, channel, false);
			
			if (commonClass != null) {
				ReflectUtil.invokeMethod(commonClass, "bootinit", context);
			}
			if (arClass != null) {
				ReflectUtil.invokeMethod(arClass, "bootinit", context);
			}
			if (payClass != null) {
				ReflectUtil.invokeMethod(payClass, "bootinit", context);
			}
			if (gameClass != null) {
				ReflectUtil.invokeMethod(gameClass, "bootinit", context);
			}
		}
	}

	public static void initialize(final Context context, String key, String secret, String ch) {

		String checkedKey = key;
		// The parsed key is only checked for emptiness; the key as given is what initSdk receives.
		checkedKey = StringUtil.parseAppKey(checkedKey);
		
		if (TextUtils.isEmpty(checkedKey)) {
			try {
				Toast.makeText(context,
						"您的appKey有问题，请检查你的应用配置是否正确。",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				// If showing the first toast throws, a second toast with a different message is
				// tried on the same context.
				Toast.makeText(context, "初始化函数必须在UIThread里运行",
						Toast.LENGTH_LONG).show();
			}
			return;
		} else {

			if (context instanceof Activity) {
				// Only an Activity context is kept, and weakly, so getActivity returns null after
				// the activity is collected or when another kind of context was given.
				activityRef = new WeakReference<Activity>((Activity) context);
			}
			
			initSdk(context, key, secret, ch, true);
			
			initialized = true;
		}	
	}
	
	private static void initSdk(Context context, String key, String secret, String ch, boolean callInit) {
		
		// The application context is stored instead of the caller's context, so static fields do
		// not keep an activity alive.
		appContext = context.getApplicationContext();
		
		//保存当前全局应用参数
		if(!initialized) {
			appKey = key;
			appSecret = secret;
			channel = ch;
			
			registerMethods(methodMap, WiGameAllClient.class);
			registerMethods(methodMap, WiGameLoginClient.class);
			registerMethods(methodMap, WiGameLogoutClient.class);
			registerMethods(methodMap, WiGameAchievementClient.class);
			registerMethods(methodMap, WiGameAppClient.class);
			registerMethods(methodMap, WiGameChallengeClient.class);
			registerMethods(methodMap, WiGameLeaderboardClient.class);
			registerMethods(methodMap, WiGameLoadSaveClient.class);
			registerMethods(methodMap, WiGamePaymentCallback.class);
			registerMethods(methodMap, WiGameUserClient.class);
			registerMethods(methodMap, WiGameVirtualGoodsClient.class);
			
			config = SdkConfig.loadConfig(appContext);
			if (config != null) {
				Log.d("WGYSK", "version=" + config.version);
			}
		}
		
		loadModules(context, callInit);
		
		// After a load failure, the first run with the "firstcrack" flag absent sets it to false
		// and empties the data directory, so the next loadConfig copies config and modules from
		// assets again; a second failure in a row does not wipe again. A successful load removes
		// the flag, which lets a later failure wipe once more.
		if(PluginClassLoader.loadFailed) {
			SharedPreferences prefs = context.getSharedPreferences(UpdateChecker.PREFS_NAME, Context.MODE_PRIVATE);
			if(prefs.getBoolean("firstcrack", true)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("firstcrack", false);
				editor.commit();
				File dir = context.getDir(SdkConfig.dataDirName, Context.MODE_PRIVATE);
				for(File f : dir.listFiles())
					f.delete();
			}
		} else {
			SharedPreferences prefs = context.getSharedPreferences(UpdateChecker.PREFS_NAME, Context.MODE_PRIVATE);
			if(!prefs.getBoolean("firstcrack", true)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("firstcrack");
				editor.commit();
			}
		}
		
		if (callInit) {
			checkUpdate();
		}
	}

	private static void loadModules(Context context, boolean callInit) {
		
		// The default activity classes are set up only while the map is empty; every module
		// receives them through exchangeActivities.
		if (activityClasses == null || activityClasses.size() == 0) {
			HashMap defaultActivities = new HashMap();
			defaultActivities.put("WiGameActivity", WiGameActivity.class);
			defaultActivities.put("CustomBorderlessDialog", CustomBorderlessDialog.class);
			defaultActivities.put("CustomFullscreenActivity", CustomFullscreenActivity.class);
			defaultActivities.put("CustomPortraitActivity", CustomPortraitActivity.class);
			activityClasses = defaultActivities;
		}
		
		if (config == null) {
			return;
		}
		
		// The common module is loaded only once, with the app's class loader as its parent.
		if (commonClass == null) {
			//初始化WiGame核心模块
			ClassLoader loader = config.createClassLoader(context, SdkConfig.commonModuleKey, appContext.getClassLoader());
			moduleLoader = loader;
			
			try {
				SdkConfig.ModuleConfig moduleConfig = config.getModule(SdkConfig.commonModuleKey);
				// If the config has no common module, moduleConfig is null; the exception is
				// caught below, commonClass stays null, and loading stops.
				if (moduleConfig.mainClass != null) {
					commonClass = loader.loadClass(moduleConfig.mainClass);
				}
				// The wrapper class is looked up through the common loader and its four methods
				// are bound with exact parameter types; a failure here is printed but does not
				// clear commonClass.
				callbackWrapperClass = loader.loadClass(new String(new byte[] {
											99, 111, 109, 46, 119, 105, 121, 117, 110, 46, 99, 111, 109, 109, 111, 110, 46, 119, 114,
											97, 112, 112, 101, 114, 46, 87, 105, 71, 97, 109, 101, 67, 97, 108, 108,
											98, 97, 99, 107, 87, 114, 97, 112, 112, 101, 114 }));
				setCallbackMethod = callbackWrapperClass.getMethod(new String(new byte[] {//setWrappedCallback
						115, 101, 116, 87, 114, 97, 112, 112, 101, 100, 67, 97, 108,
						108, 98, 97, 99, 107
						}), new Class[] {Object.class});
				getCallbackMethod = callbackWrapperClass.getMethod(new String(new byte[] {//getWrappedCallback
						103, 101, 116,
						87, 114, 97, 112, 112, 101, 100, 67, 97, 108, 108, 98, 97, 99, 107
						}), new Class[] {});
				setObjectMapMethod = callbackWrapperClass.getMethod(new String(new byte[] {//setWrappedObjectMap
	                	115, 101, 116, 87, 114, 97, 112, 112, 101, 100, 79,
	                	98, 106, 101, 99, 116, 77, 97, 112
	                }), new Class[] {HashMap.class});
	            setCallbackMapMethod = callbackWrapperClass.getMethod(new String(new byte[] {//setWrappedCallbackMap
					115, 101, 116, 87, 114, 97, 112, 112, 101, 100,
	                	67, 97, 108, 108, 98, 97, 99, 107, 77, 97, 112
	                }), new Class[] {HashMap.class});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Without the common class no other module is loaded, since moduleLoader is their
			// parent.
			if (commonClass == null) {
				Log.i("WGYSK", "Initliaze WiGame fails.");
				return;
			}
		}
		
		// Each fixed module is loaded only while its field is null, so repeated calls leave loaded
		// modules alone and retry failed ones.
		if (config.modules.containsKey(SdkConfig.arModuleKey) && arClass == null) {
			//初始化AR模块
			arClass = loadModuleClass(SdkConfig.arModuleKey, moduleLoader);
		}
		
		if (config.modules.containsKey(SdkConfig.gameModuleKey) && gameClass == null) {
			//初始化游戏模块
			gameClass = loadModuleClass(SdkConfig.gameModuleKey, moduleLoader);
			if (gameClass != null) {
				// The module receives the default activity classes and returns a mapping that is
				// merged into activityMap under its lock; a later module overwrites keys that an
				// earlier one set.
				HashMap activityMapping = (HashMap) ReflectUtil.invokeMethod(gameClass, "exchangeActivities", activityClasses);
				if (activityMapping != null) {
					synchronized (activityMap) {
						activityMap.putAll(activityMapping);
					}
				}
			}
		}
		
		if (config.modules.containsKey(SdkConfig.payModuleKey) && payClass == null) {
			
			// If the pay class fails to load it stays null, ReflectUtil returns null for the call
			// below, and nothing is merged.
			payClass = loadModuleClass(SdkConfig.payModuleKey, moduleLoader);
			HashMap activityMapping = (HashMap) ReflectUtil.invokeMethod(payClass, "exchangeActivities", activityClasses);
			if (activityMapping != null) {
				synchronized (activityMap) {
					activityMap.putAll(activityMapping);
				}
			}
		}
		
		// Every other module key is compared ignoring case; HashMap iteration order is
		// unspecified, so the order in which these load, and which one wins a clash in
		// activityMap, is not fixed.
		for (Iterator iter = config.modules.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			if (!key.equalsIgnoreCase(SdkConfig.commonModuleKey) && !key.equalsIgnoreCase(SdkConfig.payModuleKey) && !key.equalsIgnoreCase(SdkConfig.arModuleKey) && !key.equalsIgnoreCase(SdkConfig.gameModuleKey)) {
				
				if (!moduleClasses.containsKey(key)) {
					Class moduleClass = loadModuleClass(key, moduleLoader);
					if (moduleClass != null) {
						moduleClasses.put(key, moduleClass);
						HashMap activityMapping = (HashMap) ReflectUtil.invokeMethod(moduleClass, "exchangeActivities", activityClasses);
						if (activityMapping != null) {
							synchronized (activityMap) {
								activityMap.putAll(activityMapping);
							}
						}
					}
				}
			}
		}
		
		// init runs on the common module first, then game (which also gets the channel), AR, pay,
		// and the other modules; it runs on every call with callInit true, including for modules
		// loaded earlier.
		if (callInit) {
			ReflectUtil.invokeMethod(commonClass, "init", context, appKey, appSecret);
			
			if (gameClass != null) {
				ReflectUtil.invokeMethod(gameClass, "init", context, appKey, appSecret, channel);
			}		
			
			if (arClass != null) {
				ReflectUtil.invokeMethod(arClass, "init", context);
			}
			if (payClass != null) {
				ReflectUtil.invokeMethod(payClass, "init", context, appKey, appSecret);
			}
			
			for (Iterator iter = moduleClasses.keySet().iterator(); iter.hasNext();) {
				String key = (String) iter.next();

				ReflectUtil.invokeMethod((Class) moduleClasses.get(key),
						"init", context);
			}
		}


	}
		
	private static void registerMethods(HashMap map, Class c) {
		// getMethods() includes inherited public methods, so annotated methods from supertypes are
		// registered too.
		Method[] methods = c.getMethods();
		for (Method method : methods) {
			ApiMethod annotation = method.getAnnotation(ApiMethod.class);
			if (annotation != null) {
				map.put(annotation.name(), method);
			}
		}
	}
	
	public static boolean isNetworkAvailable() {
		Boolean result = (Boolean) ReflectUtil.invokeMethod(commonClass, "isNetworkAvailable", appContext);
		// A null result, from a common module that is not loaded or a call that failed, is
		// reported as no network.
		if (result != null) {
			return result.booleanValue();
		} else {
			return false;
		}
	}
	
	private static WeakReference activityRef = null;
	public static Activity getActivity() {
		return activityRef != null ? (Activity) activityRef.get() : null;
	}
	
	private static void checkUpdate() {
		
		final SharedPreferences preferences = appContext.getSharedPreferences(UpdateChecker.PREFS_NAME, Context.MODE_PRIVATE);
		// Starts UpdateChecker whenever the current time is past the stored "lastcheck" value;
		// with nothing stored, the comparison is against 0.
		if (System.currentTimeMillis() - preferences.getLong("lastcheck", 0) > 0L) {
			UpdateChecker.start();
		}
	}
}
