/*
 * Calls a public method on a class by name and picks the overload from the runtime types of the
 * arguments. This is how WiGameLauncher reaches module classes that are loaded at runtime.
 * invokeMethod scans clazz.getMethods() and matches arguments through toWrapperClass, so primitive
 * parameters accept boxed values. Every failure returns null instead of throwing.
 */
package com.wiyun.sdk;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射封装类，通过传入的Class对象、方法名和参数列表来调用指定的方法
 *
 */
public class ReflectUtil {
    
    //检测clazz是否是基本类型，如果是则转换成相应的封装类，例如"int"→"Integer"
    public static Class toWrapperClass(Class clazz) {
        // getName() on a primitive class object returns its keyword, so int.class maps to
        // Integer.class; every other class, void included, comes back unchanged.
        if (clazz.getName().equals("int")) {
            clazz = Integer.class;
        }

        else if (clazz.getName().equals("long")) {
            clazz = Long.class;
        }

        else if (clazz.getName().equals("short")) {
            clazz = Short.class;
        }

        else if (clazz.getName().equals("float")) {
            clazz = Float.class;
        }

        else if (clazz.getName().equals("double")) {
            clazz = Double.class;
        }

        else if (clazz.getName().equals("boolean")) {
            clazz = Boolean.class;
        }

        else if (clazz.getName().equals("byte")) {
            clazz = Byte.class;
        }

        else if (clazz.getName().equals("char")) {
            clazz = Character.class;
        }
        
        return clazz;
    }

    /**
     * 通过反射调用指定class clazz的方法methodName，迭代所有该class的方法，找到参数列表相符的方法，这里判断参数列表是否相符，
     * 用的一个实参的class是否是被调用方法的形参的子类：即实参类型同name-matched方法同一index位置形参类型匹配。
     * @param clazz	类class对象
     * @param methodName	方法名
     * @param args	参数数组
     * @return	被调用方法的返回值
     */
    public static Object invokeMethod(Class clazz, String methodName, Object... args) {
        
        if (clazz == null) {
        	Log.i("WGYSK", "SDK not installed. Invoke " + methodName + " fails.");
            return null;
        }
        
        // A call that passes an explicit null array is treated as a call with no arguments.
        if (args == null) {
            args = new Object[0];
        }
                
        Method mostMatchedMethod = null;
        Method[] methods = clazz.getMethods();
        // getMethods() returns methods in no fixed order, so when several overloads accept the
        // arguments, the first one found is used.
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                if (method.getParameterTypes().length != args.length) {
                    continue;
                }
                
                boolean matched = true;
                for (int i = 0; i < args.length; i++) {
                    // 非基本类型的形参可以接受null
                    if (!method.getParameterTypes()[i].isPrimitive() && args[i] == null) {
                        continue;
                    }
                    // Exact wrapper match only: Integer 5 fits an int parameter, but a Long does
                    // not, because no widening is tried.
                    if (!toWrapperClass(method.getParameterTypes()[i]).isInstance(args[i])) {
                        matched = false;
                        break;
                    }
                }
                
                if (matched) {
                    mostMatchedMethod = method;
                    break;
                }
            }            
        }
        
        // Returns null when no method has the name, the argument count and compatible types.
        if (mostMatchedMethod == null) {
        	if(methodName != "exchangeActivities")
        		Log.i("WGYSK", "Method " + methodName + " not found. SDK version too low");
            return null;
        }
        
        try {
            mostMatchedMethod.setAccessible(true);
            // clazz is passed as the receiver, which only works as intended for static methods; an
            // exception thrown by the target or by the call itself is printed and null is
            // returned.
            return mostMatchedMethod.invoke(clazz, args);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();        
        }
        
        return null;
    }
}
