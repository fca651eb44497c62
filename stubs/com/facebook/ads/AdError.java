// Stand-in for the Facebook Audience Network error, which is not served here: the error that
// every load reports, since there is no ad server.
package com.facebook.ads;

public class AdError {
}
