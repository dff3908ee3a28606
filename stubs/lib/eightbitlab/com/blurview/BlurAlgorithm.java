// Stand-in for BlurView's BlurAlgorithm: the renderer type BlurView accepts (no blurring done).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
