package teltara.familyphotoframe.multiselect;

/**
 * Picker settings shared through a static field: how many photos the chosen frame holds, set
 * before ImagePickerActivity is opened.
 */
public class ImagePickerConfig {
    public static int maxImages;
}
