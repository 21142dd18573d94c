// Stand-in for the Play services OnFailureListener.
package e.c.a.c.g;

public interface e_2 {
    void e(Exception e);
}
