// Stand-in for the example game (the host's part): creates the channel's plug-in, sets its
// callback, calls init and shows each callback that it gets.
package com.s.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.SPlatformWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExampleGame extends Activity implements SIPlatformFinal {
    public final SPlatformWrapper platform = new SPlatformWrapper();
    /** each callback's what and data, in order */
    public final List<Integer> codes = new ArrayList<>();
    public final List<Map<String, String>> data = new ArrayList<>();

    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new TextView(this);
        setContentView(log);
        platform.setCallback(this);
        platform.init(this);
    }

    @Override
    public void _callback(int what, Map<String, String> data) {
        codes.add(what);
        this.data.add(data);
        log.append(what + " " + data + "\n");
    }
}
