package com.pelnoren.lib.probe;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnoren.lib.model.bean.ProbeLogBean;

import java.util.ArrayList;
import java.util.List;

/** Keeps statistics records on the device until ProbeReporter sends them. */
public class ProbeLogManager {
    private static final String KEY = "probe_logs";
    private static ProbeLogManager instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private ProbeLogManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("probe_log", Context.MODE_PRIVATE);
    }

    public static synchronized ProbeLogManager getInstance(Context context) {
        if (instance == null) instance = new ProbeLogManager(context);
        return instance;
    }

    public synchronized void save(ProbeLogBean bean) {
        List<ProbeLogBean> logs = getAll();
        logs.add(bean);
        prefs.edit().putString(KEY, gson.toJson(logs)).commit();
    }

    public synchronized List<ProbeLogBean> getAll() {
        List<ProbeLogBean> logs = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<ProbeLogBean>>() {}.getType());
        return logs == null ? new ArrayList<ProbeLogBean>() : logs;
    }

    /** Returns the kept records and forgets them. */
    public synchronized List<ProbeLogBean> takeAll() {
        List<ProbeLogBean> logs = getAll();
        prefs.edit().remove(KEY).commit();
        return logs;
    }
}
