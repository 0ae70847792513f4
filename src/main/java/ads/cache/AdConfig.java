/*
 * Plain data holder: both ad caches copy priority into their entries and use unitId for the load.
 */
package ads.cache;

/**
 * One ad unit for a rotation cache. The lower priority value is shown first.
 */
public class AdConfig {
    // 1 Facebook Audience Network, 2 AdMob.
    public int type;
    public int priority;
    // The network's unit id that a load asks for.
    public String unitId;
}
