// Stand-in for MNImageBrowser's ImageBrowserConfig (the library is not served here): the indicator and orientation choices.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    /** The indicator reads "current/total". */
    public enum IndicatorType {
        Indicator_Number
    }

    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }
}
