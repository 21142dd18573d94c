// Stand-in for the Play in-app review ReviewInfo.
package e.c.a.d.a.a;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
