/*
 * Handles publisher registration results with the inherited data client handling, without
 * overrides.
 */
package com.taobao.config.client;

class PublisherRegResultElementProcessor extends DataClientRegResultElementProcessor {}
