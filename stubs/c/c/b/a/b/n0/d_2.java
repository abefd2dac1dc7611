/* Stand-in for the Google Mobile Ads SDK (v19, obfuscated names as the app calls them; not served here): called members only; no ad ever loads. */
package c.c.b.a.b.n0;

/** RewardedVideoAdListener: i1 closed, p1 rewarded, A0 failed to load; the rest are the other events. */
public interface d_2 {
    void i1();

    void o1();

    void k1();

    void T();

    void p1(b_2 reward);

    void K0();

    void onRewardedVideoCompleted();

    void A0(int errorCode);
}
