// Stand-in for the Mobgi ad SDK's error type; the stand-in never fails.
package com.mobgi;

public class MobgiAdsError {
}
