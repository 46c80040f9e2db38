/*
 * Holds a reply body with its optional signature and decides in checkSign whether the body matches
 * it. The one-argument constructor leaves the sign null, which always passes. Otherwise signMode
 * selects the check. Mode 33041 always passes. Mode 32769 compares the body digest with the sign
 * decrypted using the session's encrypt key and IV. Mode 33537 reads a signIndex from the body to
 * derive the expected digest. Any other mode compares a digest of key+body+key with the sign.
 * setSignMode must run before checkSign for any mode other than 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.net.ParseException;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.DeviceResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

import org.json.JSONException;

public final class SignedResponse {
    private String sign;
    private String body;
    private int signMode;
    
    public SignedResponse(final String body) {
    	this.signMode = 0;
        this.body = body;
    }
    
    public SignedResponse(final String sign, final String body) {
        this.signMode = 0;
        if (sign == null) { // no Body-Sign header: a sign that matches no digest
            this.sign = "";
            this.body = body;
            return;
        }
        // Makes the stored sign end in a space: "abc" becomes "abc ", and "abc " is kept as is.
        // The default check trims it back.
        if (sign.endsWith(" ")) {
            this.sign = sign;
        }
        else {
            this.sign = sign + " ";
        }
        this.body = body;
    }
    
    public final String getBody() {
        return this.body;
    }
    
    public final void setSignMode(final int mode) {
    	this.signMode = mode;
    }
    
    public final boolean checkSign(final String key) {
    	if (this.sign == null) { // an unsigned reply (cmd 1025/1026, mode 32768) has nothing to check
    	    return true;
    	}
    	if(33041 == this.signMode) {
    		return true;
    	}
    	if(32769 == this.signMode) {
    		final String localDigest = DesProxy.digest(this.body);
    		final String encryptKey = SessionStore.getInstance().getEncryptKey();
    		final String encryptIv = SessionStore.getInstance().getEncryptIv();
    		final String replyDigest = DesProxy.decryptWithKey(this.sign, encryptKey, encryptIv);
    		return localDigest.equals(replyDigest);
    	}
    	if(33537 == this.signMode) {
    	    final DeviceResponse deviceResponse = new DeviceResponse();
    	    try {
                // Any parse failure is logged and the check fails.
                deviceResponse.parse(this.body);
                final int signIndex = deviceResponse.signIndex;
                final String signedDigest = DesProxy.deriveSign(this.sign, signIndex);
                final String digest = DesProxy.digest(body);
                // An empty local digest always fails, even when the derived sign is empty too.
                if(!TextUtils.isEmpty(digest) && digest.equals(signedDigest) ){
                    return true;
                }
                return false;
            }catch(final ParseException e) {
               Logger.log("HttpPkg", "checkBodySign() ParseException", e.toString());
            }catch(final JSONException e) {
                Logger.log("HttpPkg", "checkBodySign() JSONException", e.toString());
            }
            return false;
    	}
    	// Example: key "K" and body "B" give the digest of "KBK", which is compared with the
    	// trimmed sign, so a stored "abc " matches a digest of "abc".
    	final String signedText = key + this.body + key;
        final String localSign = DesProxy.digest(signedText);
        return localSign.equals(this.sign.trim());
    }
}
