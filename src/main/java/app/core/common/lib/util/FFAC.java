package app.core.common.lib.util;

import com.zennora.tools.base.util.SPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * The switch on the Mine screen (stored in SPUtils, off until turned on) and the speed samples
 * the speed test records.
 */
public final class FFAC {

    private static final String KEY_ENABLED = "ffac_enabled";
    private static final FFAC INSTANCE = new FFAC();

    private final List<Float> samples = new ArrayList<>();

    private FFAC() {
    }

    public static FFAC getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SPUtils.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        SPUtils.putBoolean(KEY_ENABLED, enabled);
    }

    public synchronized void addSample(float sample) {
        samples.add(sample);
    }
}
