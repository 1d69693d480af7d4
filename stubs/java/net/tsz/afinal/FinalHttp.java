// Stand-in for afinal's FinalHttp: the bare type (the app only declares an unused field of it).
package net.tsz.afinal;

public class FinalHttp {
}
