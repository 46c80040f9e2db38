/*
 * Loads a module's classes from a list of archive files, using a class and two methods that
 * initDexMethods finds by reflection from names in SdkConfig. The constructor opens each archive
 * once and keeps the results in order in dexObjects. loadClass then asks each of them in turn and
 * falls back to the parent loader. The reflected class and methods are static, so every instance
 * shares them, and they are filled on the first construction.
 */
package com.wiyun.sdk;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PluginClassLoader extends ClassLoader{

	ClassLoader parentLoader = null;
	public static Class dexFileClass;
	public static Method loadDexMethod, loadClassMethod;
	
	/**
	 * Set to true by any instance whose archive fails to open, and never reset here;
	 * WiGameLauncher.initSdk reads it after loading modules.
	 */
	public static boolean loadFailed = false;
	
	ArrayList dexObjects = new ArrayList();
	
	public PluginClassLoader(ArrayList filePaths, File dexOutputPath, ClassLoader parent) {
		
		parentLoader = parent;
		
		if(dexFileClass == null)
			initDexMethods();
		
		for(String jar : (ArrayList<String>) filePaths) {
			try {
				String name = new File(jar).getName();
				// The output name is the archive name minus its last extension, so
				// "/data/x/core.jar" gives "core"; a name whose only dot is at index 0 stays
				// whole.
				int i = name.lastIndexOf(".");
				if(i > 0)
					name = name.substring(0, i);
				
				// If initDexMethods failed to find the class, no archive is opened, dexObjects
				// stays empty, and every lookup goes to the parent.
				if(dexFileClass != null){
					// Reflection ignores the receiver argument for a static method; 0 is passed as
					// the int parameter.
					Object dex = loadDexMethod.invoke(dexFileClass, jar, dexOutputPath.getAbsolutePath() + "/" + name, 0);
					dexObjects.add(dex);
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
			}
		}
	}
	
	public static void initDexMethods(){
		try {
			dexFileClass = Class.forName(SdkConfig.dexFileClassName);
			loadDexMethod = dexFileClass.getMethod(SdkConfig.loadDexMethodName, new Class[]{
					String.class, String.class, int.class});
			loadClassMethod = dexFileClass.getMethod(SdkConfig.loadClassMethodName, new Class[] {
					String.class, ClassLoader.class});
		}catch (Exception e) {
		}
	}

	@Override
	public Class loadClass(String name) throws ClassNotFoundException {
		Class ret = null;
		// Names starting with "java." or "android." skip the archives, so those classes always
		// come from the parent loader.
		if(!name.startsWith("java.") && !name.startsWith("android.")){
			for(Object dex : dexObjects){
				try{
					
					// The first archive that returns a non-null class wins, so constructor order
					// decides which of two duplicate class names is used; an exception from one
					// archive just moves on to the next.
					ret =(Class) loadClassMethod.invoke(dex, name, this);
					if(ret != null)
						break;
				} catch (Exception e){
				}
			}
		}
	
		return (ret == null) ? parentLoader.loadClass(name) : ret;
	}
	
}
