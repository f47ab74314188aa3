/*
 * OkHttp ResponseBody that reports a content type string, length and source all fixed at
 * construction, parsing the type only when it is asked for.
 */
package com.cysalix.mixc;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseBodyWrapper extends ResponseBody{
  // 初始化方法
  public ResponseBodyWrapper(@Nullable String contentTypeString, long contentLength,
															BufferedSource bodySource) {
    this.contentTypeString = contentTypeString;
    this.contentLength = contentLength;
    this.bodySource = bodySource;
  }
  @Override public long contentLength() {
    // 获取比特流长度
    return contentLength;
  }
  /**
   * Parses on every call; a null string gives a null type, as does a string MediaType.parse cannot
   * read.
   */
  @Override public MediaType contentType() {
    // 获取Content-Type
    return contentTypeString != null ? MediaType.parse(contentTypeString) : null;
  }
  @Override public BufferedSource source() {
    // 获取源数据
    return bodySource;
  }
  private final @Nullable
  String contentTypeString;
  private final long contentLength;
  private final BufferedSource bodySource;
}
