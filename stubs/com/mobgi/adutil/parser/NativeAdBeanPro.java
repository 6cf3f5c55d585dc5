// Stand-in for the Mobgi ad SDK's native ad data: the fields MainActivity reads.
package com.mobgi.adutil.parser;

import java.util.List;

public class NativeAdBeanPro {
    public List<String> imageUrl;
    public String clickUrl;
}
