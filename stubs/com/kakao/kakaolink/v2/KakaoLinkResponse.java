package com.kakao.kakaolink.v2;

/**
 * Stand-in for the Kakao SDK's KakaoLinkResponse: what a successful send hands to the callback.
 */
public class KakaoLinkResponse {
}
