/*
 * What the device supports, and the main screen the forms report to. Each flag is on unless the
 * system property camera.<name> is "false", e.g. -Dcamera.rgbGain=false.
 */
package unnamed;

public final class FeatureFlags {
    private static FeatureFlags instance;

    public boolean stabilizationSupported = flag("stabilization");
    public boolean rgbGainSupported = flag("rgbGain");
    public boolean filterSupported = flag("filter");
    public boolean geoTagSupported = flag("geoTag");
    public boolean histogramSupported = flag("histogram");
    public boolean previewSupported = flag("preview");
    public CameraScreen host;

    public static FeatureFlags get() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    private static boolean flag(String name) {
        return !"false".equals(System.getProperty("camera." + name));
    }
}
