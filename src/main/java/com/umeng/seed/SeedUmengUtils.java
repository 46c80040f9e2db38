/*
 * Routes analytics calls to MobclickAgent, always passing the activity from Main.getActivity()
 * rather than any Context argument. It sends plain events, labelled events, timed begin/end pairs
 * and key-value events. Key-value events read their pairs from the shared static params map.
 * Callers fill that map with put_params before calling log_event_params, which clears it after
 * each send.
 */
package com.umeng.seed;

import android.content.Context;

import com.alsatro.seed.Main;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SeedUmengUtils {

    private SeedUmengUtils() {
    }

    /**
     * The context argument is ignored; the pause and resume below are reported against
     * Main.getActivity() instead.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(Main.getActivity());
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(Main.getActivity());
    }

    public static boolean umeng_inited = false;
    /**
     * Shared buffer of key-value pairs for the next parameterised event. It is emptied after each
     * log_event_params send, so pairs do not leak into the following event.
     */
    public static HashMap<String,String> params = new HashMap<String,String>();

    public static void init_umeng(){
        umeng_inited = true;
        MobclickAgent.setDebugMode(true);
    }

    /**
     * This is the only overload that checks for a null activity; every other method passes
     * Main.getActivity() straight to the SDK.
     */
    public static void log_event(String event_id){
        if(Main.getActivity() != null)
            MobclickAgent.onEvent(Main.getActivity(),event_id);
    }
    public static void log_event(String event_id, String label){
        MobclickAgent.onEvent(Main.getActivity(),event_id, label);
    }
    /**
     * Passing false sends an ordinary one-shot event instead of starting a timed one. A begun
     * event is closed by end_timed_event with the same id.
     */
    public static void log_event(String event_id, boolean is_begin_event){
        if(is_begin_event){
            MobclickAgent.onEventBegin(Main.getActivity(),event_id);
        }else{
            log_event(event_id);
        }
    }
    public static void log_event(String event_id, String label, boolean is_begin_event){
        if(is_begin_event){
            MobclickAgent.onEventBegin(Main.getActivity(), event_id, label);
        }else{
            log_event(event_id, label);
        }
    }

    public static void end_timed_event(String event_id){
        MobclickAgent.onEventEnd(Main.getActivity(),event_id);
    }

    public static void end_timed_event(String event_id, String label){
        MobclickAgent.onEventEnd(Main.getActivity(),event_id, label);
    }

    public static void log_event_params(String event_id) {
        // The SDK receives a clone, so the clear that follows does not empty the map it was
        // handed.
        MobclickAgent.onEvent(Main.getActivity(), event_id,(HashMap<String,String>)params.clone());
        clean_params();
    }

    /**
     * The begin path sends the current params with the label, then clears them.
     * end_timed_event_params closes it with only the id and label, so params need not be refilled
     * for the end call.
     */
    public static void log_event_params(String event_id, String label, boolean is_begin_event){
        if(is_begin_event){
            MobclickAgent.onKVEventBegin(Main.getActivity(), event_id, (HashMap<String,String>)params.clone(), label);
            clean_params();
        }else{
            log_event_params(event_id);
        }
    }

    public static void end_timed_event_params(String event_id, String label) {
        MobclickAgent.onKVEventEnd(Main.getActivity(), event_id, label);
    }

    /**
     * Putting an existing key again replaces its earlier value before the next send.
     */
    public static void put_params(String key, String val) {
        params.put(key, val);
    }

    public static void clean_params(){
        if(!params.isEmpty())
            params.clear();

    }
}
