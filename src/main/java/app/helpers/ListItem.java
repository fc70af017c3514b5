package app.helpers;

// One entry of the start grid: a category ("package" "150_wishes.jpg": index 150 pictures in folder prefix "wishes",
// with extension suffix "jpg") or, when isAd, an ad cell.
public class ListItem {
    public String name;
    /**
     * prefix also starts a saved picture's file name, e.g. wishes7.jpg for picture 7.
     */
    public String prefix;
    public String suffix;
    public int index;
    public boolean isAd;
}
