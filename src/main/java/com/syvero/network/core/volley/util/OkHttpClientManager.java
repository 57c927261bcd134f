/*
 * Builds OkHttp clients for TLS. One client trusts only certificates gathered into its own
 * KeyStore; the other accepts a host only when the host ends with a listed domain suffix. Loading
 * the class starts an asynchronous fetch of app configs, and NetworkSP stores the result.
 * getCertificatesClient reads the stored configs, so a call made before that fetch finishes sees
 * whatever NetworkSP held before, possibly null. The two factory methods are independent, and each
 * call returns a new client.
 */
package com.syvero.network.core.volley.util;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.api.NetworkModule;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.network.utils.NetworkSP;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OkHttpClientManager {

    private  static final String TAG = "OkHttp";

    /**
     * Matched with endsWith, so the leading dot requires a subdomain: api.mobileapp.example
     * passes, while mobileapp.example alone does not.
     */
    public static String []VALID_DOMAIN_NAME = new String[]{".appsuite.example",".mobileapp.example",".housing.example","203.0.113.61"};

    /**
     * Uses the same suffix rule and is checked after VALID_DOMAIN_NAME; because the entry has no
     * leading dot, the host may also equal it exactly.
     */
    private static String []VALID_DOMAIN_NAME_THIRD_PARTY = new String[]{"bucket.cdn.example"};

    static {
        // Runs once per class load; a failure is only logged and does not call setCaConfigs, so
        // configs saved earlier in NetworkSP remain.
        NetworkModule.getGetAppConfigs().observeOn(Schedulers.computation()).subscribe(new Action1<TNPGetAppConfigsOut>() {
            @Override
            public void call(TNPGetAppConfigsOut tnpGetAppConfigsOut) {
                NetworkSP.setCaConfigs(tnpGetAppConfigsOut);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) {
                    ToonLog.log_e(TAG, "pull cas fail.", throwable);
                }
            }
        });
    }

	/**
	 * 拿到验证证书之后得到OKHttpClient
	 * @return
	 */
	public static OkHttpClient getCertificatesClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<InputStream> ins = new ArrayList<>();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 创建一个默认类型的KeyStore
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so only the certificates added below are
            // trusted; system CAs are not included.
            keyStore.load(null, null);
            final TNPGetAppConfigsOut configs = NetworkSP.getCaConfigs();
            // Bundled certificates are used when no configs were saved yet, or when the saved
            // configs enable them.
            boolean localEnable = true;
            if (configs != null) {
                localEnable = configs.getLocalCAEnable();
                Map<String, String> caMap = configs.getCAKeys();
                if (caMap != null) {
                    for (Map.Entry<String, String> entry : caMap.entrySet()) {
                        // Each map entry is an alias and its certificate text; an entry that fails
                        // to parse throws to the outer catch.
                        InputStream in = new ByteArrayInputStream(entry.getValue().getBytes());
                        keyStore.setCertificateEntry(entry.getKey(), cf.generateCertificate(in));
                        ins.add(in);
                    }
                }
            }
            if (localEnable) {
                try {
                    InputStream caToon = AppContextUtils.getAppContext().getAssets().open("toon.cer");
                    InputStream caChain = AppContextUtils.getAppContext().getAssets().open("toon.chain.cer");
                    InputStream bjtBeijingGov = AppContextUtils.getAppContext().getAssets().open("bjt.beijing.gov.cn.cer");
                    InputStream bjtBeijingGovCer = AppContextUtils.getAppContext().getAssets().open("bjt.beijingtoon.cn.cer");
                    // A local alias that matches a remote key replaces that remote entry, since
                    // setCertificateEntry overwrites an existing alias.
                    keyStore.setCertificateEntry("caToon", cf.generateCertificate(caToon));
                    keyStore.setCertificateEntry("caChain", cf.generateCertificate(caChain));
                    keyStore.setCertificateEntry("bjtBeijingGov", cf.generateCertificate(bjtBeijingGov));
                    keyStore.setCertificateEntry("bjtBeijingGovCer", cf.generateCertificate(bjtBeijingGovCer));
                    ins.add(caToon);
                    ins.add(caChain);
                    ins.add(bjtBeijingGov);
                    ins.add(bjtBeijingGovCer);
                    // CAS lists asset file names separated by commas, taken from ToonConfigs first
                    // and from the manifest meta-data otherwise. For "a.cer,b.cer", two entries
                    // with aliases a.cer and b.cer are added. Names are used exactly as split, so
                    // spaces around the commas become part of the file name.
                    String cas = ToonConfigs.getInstance().getString("CAS", "");
                    if (TextUtils.isEmpty(cas)) {
                        cas = AppContextUtils.getStringMetaData("CAS");
                    }
                    if (!TextUtils.isEmpty(cas)) {
                        String[] caArr = cas.split(",");
                        for (String usCa : caArr) {
                            InputStream userDefineCerIn = AppContextUtils.getAppContext().getAssets().open(usCa);
                            keyStore.setCertificateEntry(usCa, cf.generateCertificate(userDefineCerIn));
                            ins.add(userDefineCerIn);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the local block is logged and loading stops at that point,
                    // keeping the certificates added before it.
                    ToonLog.log_e(TAG, "load local ca fail.", e);
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            final SSLContext sslContext;
            // API 16 and later request TLSv1.2 from the AndroidOpenSSL provider; older devices get
            // TLSv1.
            if (Build.VERSION.SDK_INT >= 16) {
                sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
            } else {
                sslContext = SSLContext.getInstance("TLSv1", "AndroidOpenSSL");
            }
            // Null key managers mean no client certificate is offered; a null SecureRandom selects
            // the default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            builder.sslSocketFactory(sslContext.getSocketFactory());
            return builder.build();
        } catch (Exception e) {
            ToonLog.log_e(TAG, "init ssl fail.", e);
        } finally {
            try {
                // Closes the streams recorded in ins, whichever path left the try block; a stream
                // is recorded only after its certificate was parsed.
                if (ins.size() > 0) {
                    for (InputStream in : ins) {
                        in.close();
                    }
                }
            } catch (IOException e) {
            }
        }
		// Reached only after the outer catch, so the returned client has no custom socket factory.
		return builder.build();
	}

	/**
	 * 只接受白名单域名的主机名校验
	 * @return
	 */
	public static OkHttpClient getHostnameVerifierClient() {
		// Uses default OkHttp settings apart from the verifier; it does not install the socket
		// factory from getCertificatesClient.
		OkHttpClient okHttpClient = new OkHttpClient();
		OkHttpClient.Builder builder = okHttpClient.newBuilder();
		builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                String peerHost = session.getPeerHost();
                // Accepts only when the requested host equals the session peer, the certificate is
                // issued for that host and it ends with a listed suffix; everything else is rejected.
                if(hostname.equals(peerHost) && OkHostnameVerifier.INSTANCE.verify(hostname, session)){
                    for (String domain : VALID_DOMAIN_NAME) {
                        if (peerHost.endsWith(domain)) {
                            return true;
                        }
                    }
                    for (String domain : VALID_DOMAIN_NAME_THIRD_PARTY) {
                        if (peerHost.endsWith(domain)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });

		return builder.build();

	}
}
