/*
 * Parses the SDK configuration JSON into a version string and a map from module name to
 * ModuleConfig, each holding a file list and a main class name. The JSON is read either as it
 * stands or from a value embedded under a key. loadConfig fills the app's private data directory
 * from assets on first run. createClassLoader then copies a module's non-data files into that
 * directory if they are missing and builds a PluginClassLoader over them, with its output
 * directory in the cache. WiGameLauncher calls loadConfig once and then createClassLoader for each
 * module.
 */
package com.wiyun.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wiyun.sdk.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件信息反序列化，包括版本信息和模块列表，每个模块包括模块所有的文件列表、主要class名字
 */
public class SdkConfig {
    
    public static final String gameModuleKey = new String(new byte[] {119, 105, 103, 97, 109, 101});//wigame
    public static final String commonModuleKey = new String(new byte[] {119, 105, 99, 111, 109, 109, 111, 110});//wicommon
    public static final String arModuleKey = new String(new byte[] {119, 105, 97, 114});//wiar
    public static final String payModuleKey = new String(new byte[] {119, 105, 112, 97, 121});//wipay    
    public static final String dataDirName = new String(new byte[] {119, 105, 100, 97, 116, 97});//widata
        
    public static final String configFileName = new String(new byte[] {119, 105, 99, 111, 110, 102, 105, 103, 46, 120, 109, 108});//wiconfig.xml
    public static final String sdkConfigName = new String(new byte[] {115, 100, 107, 95, 99, 111, 110, 102, 105, 103});//sdk_config
    public static final String cacheDirName = new String(new byte[] {119, 105, 99, 97, 99, 104, 101});//wicache
    /**
     * PluginClassLoader.initDexMethods binds these three names by reflection, with parameter lists
     * (String, String, int) and (String, ClassLoader).
     */
    public static final String dexFileClassName = new String(new byte[] {100, 97, 108, 118, 105, 107, 46, 115, 121, 115, 116, 101, 109, 46, 68, 101, 120, 70, 105, 108, 101});//dalvik.system.DexFile
    public static final String loadDexMethodName = new String(new byte[] {108, 111, 97, 100, 68, 101, 120});//loadDex
    public static final String loadClassMethodName = new String(new byte[] {108, 111, 97, 100, 67, 108, 97, 115, 115});//loadClass
    
    /**
	 * 一个模块包含多个文件，这是其中一个文件的描述信息
	 */
	class FileEntry {
		public String signature;
		public String downloadUrl;
		public String fileName;
		public boolean isData;
	}

	/**
	 * Built from one module object: a missing "force" gives false and a missing "mainclass" gives
	 * the empty string, through the org.json opt accessors.
	 */
	class ModuleConfig {

		boolean force;
		String mainClass;
		ArrayList files;

		ModuleConfig(JSONObject config) {

			this.force = config.optBoolean("force");
			this.mainClass = config.optString("mainclass");

			JSONArray array = config.optJSONArray("files");
			this.files = new ArrayList();
			// A missing or non-array "files" value leaves the file list empty; the order of
			// entries is kept and later decides lookup priority in the class loader.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				FileEntry file = new FileEntry();
				file.signature = object.optString("sig");
				file.downloadUrl = object.optString("url");
				file.fileName = object.optString("name");
				// Entries count as code unless "data" is true; createClassLoader skips data
				// entries.
				file.isData = object.optBoolean("data", false);
				this.files.add(file);
			}
		}

	}

	String version;
	String rawConfig;
	
	/**
	 * 以模块名为key，模块的描述信息（ModuleConfig）为value的字典
	 */
	HashMap modules = new HashMap();
			
	/**
	 * 从配置文件读取配置内容
	 * @param is 配置文件InputStream
	 */
	public SdkConfig(InputStream is) {
		String s = IoUtil.readString(is);
		String t = IoUtil.extractValue(s, sdkConfigName);
		// When IoUtil.extractValue finds a non-empty value under sdkConfigName, only that value is
		// parsed; otherwise the whole text is parsed as JSON.
		if (TextUtils.isEmpty(t)) {
			parseConfig(s);
		} else {
			parseConfig(t);
		}
	}
	
	/**
	 * 从字符串（由配置文件内容读取而来）反序列化配置文件
	 * @param content 内容字符串
	 */
	public SdkConfig(String content) {
		parseConfig(content);
	}
	
	public static SdkConfig loadConfig(Context context) {
		
		File dir = context.getDir(dataDirName, Context.MODE_PRIVATE);
		File configFile = new File(dir.getAbsolutePath() + "/" + configFileName);
		
		// Only when no config exists yet: the data directory is emptied so that module files from
		// earlier runs do not outlive their config, and the asset copy is written. A failed copy
		// is ignored, so the read below then fails and null is returned.
		if (!configFile.exists()) {
			//清空配置目录下所有文件
			for (File f : dir.listFiles()) {
				f.delete();
			}
			
			//从assets/widata目录复制配置文件
			try (InputStream configStream = context.getAssets().open(dataDirName + "/" + configFileName)) {
				byte[] b = IoUtil.readBytes(configStream);
				IoUtil.writeFile(configFile, b);
				
			} catch (IOException e) {
			}
		}
		
		SdkConfig config = null;
		InputStream in = null;
		try {
			in = new FileInputStream(configFile);
			config = new SdkConfig(in);
		} catch (FileNotFoundException e) {
			// A null result makes WiGameLauncher.loadModules load no modules.
			Log.d("WGYSK", "miss config file");
			return config;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
				in = null;
			}
		}
		return config;
	}
	
	//解析配置JSON，除version外的每个对象都是一个模块的描述
	private void parseConfig(String s) {
		// rawConfig is set before parsing, so it is filled even when the text is not valid JSON.
		rawConfig = IoUtil.encode(s);
		
		try {
			JSONObject config = new JSONObject(s);
			version = config.optString("version");
			Iterator itor = config.keys();
			while(itor.hasNext()) {
				String key = (String)itor.next();
				// Every top-level key except "version" whose value is a JSON object becomes a
				// module; keys with other value types are skipped.
				if(!key.equals("version"))
				{
					JSONObject moduleObject = config.optJSONObject(key);
					if(moduleObject != null)
						modules.put(key, new ModuleConfig(moduleObject));
				}
			}
		} catch (JSONException e) {
	
			// The JSONObject constructor throws before any module is added, so a parse error
			// leaves version null and modules empty.
			e.printStackTrace();
		}
	}

	public ModuleConfig getModule(String moduleName) {
		return modules.containsKey(moduleName) ? (ModuleConfig)modules.get(moduleName) : null;
	}
	
	/**
	 * 基于配置创建module的ClassLoader
	 */
	public ClassLoader createClassLoader(Context context, String moduleName, ClassLoader parent) {
		
		File dir = context.getDir(dataDirName, Context.MODE_PRIVATE);
		ArrayList paths = new ArrayList();
		ModuleConfig module = getModule(moduleName);
		// An unknown module name gives an empty path list; the returned loader then sends every
		// lookup to the parent.
		if (module != null) {

			for (FileEntry file : (ArrayList<FileEntry>) module.files) {
				if (!file.isData) {
					File f = new File(dir.getAbsolutePath() + "/" + file.fileName);
					
					// A missing file is copied from the asset of the same name under the data
					// folder; if that asset is absent, the IOException is printed and the file is
					// left out.
					if (!f.exists()) {
						//复制jar包到目标目录
						InputStream jarIn = null;
						try {
							jarIn = context.getAssets().open(dataDirName + "/" + file.fileName);
							byte[] b = IoUtil.readBytes(jarIn);
							IoUtil.writeFile(f, b);
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (jarIn != null) {
								try {
									jarIn.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
		
					}
					// Only files that exist after the copy attempt are added, so a failed copy
					// drops that entry without stopping the others.
					if (f.exists()) {
						paths.add(f.getAbsolutePath());
					}
				}
			}
			
		}
		
		// Output from opening the archives goes under the app's cache directory, which is created
		// when missing.
		File dexOutputDir = new File(context.getCacheDir().getAbsolutePath() + "/" + cacheDirName);
		if (!dexOutputDir.exists()) {
			dexOutputDir.mkdirs();
		}
		return new PluginClassLoader(paths, dexOutputDir, parent); 
		
	}
}
