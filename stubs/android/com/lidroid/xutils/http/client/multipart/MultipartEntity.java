/*
 * Stand-in for xUtils 2's multipart entity (com.lidroid.xutils), which no registry serves: hands on
 * to httpmime's multipart/form-data entity.
 */
package com.lidroid.xutils.http.client.multipart;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
