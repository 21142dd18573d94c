// Stand-in for the Play services OnSuccessListener.
package e.c.a.c.g;

public interface f_2<TResult> {
    void a(TResult result);
}
