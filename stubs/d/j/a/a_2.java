// Stand-in for the Unity Ads SDK's listener interface under its shrunk name (can't be had here).
package d.j.a;

public interface a_2 {

    // Called when an ad for the placement finishes.
    void a(String placement, d_2.a_2 result);

    // Called when the SDK reports an error.
    void a(d_2.c_2 error, String message);
}
