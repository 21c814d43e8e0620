/*
 * Stand-in for Chris Jenkins' paralloid parallax library (uk.co.chrisjenx.paralloid, in the fork with
 * ParallaxViewWrapper), which no registry serves.
 * A scrolling view that moves other views by a share of its scroll.
 */
package uk.co.chrisjenx.paralloid;

public interface Parallaxor {
    void parallaxViewBy(ParallaxViewWrapper view, float multiplier);
}
