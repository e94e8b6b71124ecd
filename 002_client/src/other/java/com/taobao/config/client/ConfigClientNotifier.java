/*
 * Final, package-private and empty: it declares no fields or methods.
 */
package com.taobao.config.client;

final class ConfigClientNotifier {
}
