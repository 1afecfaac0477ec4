// Stand-in for the cross-promotion library's skip callback.
package com.adsmanager.prelaxadsp.SkipDesigns;

public class SkipListener {
    public interface OnSkipListener {
        void onClick();
    }
}
