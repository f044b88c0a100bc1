package com.taltafen.okhttp.retBean;

/**
 * Reply with the online document list (announcement-s/document/getDocList); no screen of the app reads its fields.
 */
public class OnlineDocumentRetBean extends BaseRetBean {
}
