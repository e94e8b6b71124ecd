/*
 * Compares DefaultDataClient instances by nothing: its only method throws a RuntimeException whose
 * message names the class loader that loaded this class, so any sort using this comparator fails
 * on its first comparison.
 */
package com.taobao.config.client;

import java.util.Comparator;

class DefaultDataClientComparator implements Comparator< DefaultDataClient> {

	@Override
	public int compare( DefaultDataClient client1, DefaultDataClient client2 ) {
		throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientWorker$1 was loaded by ").
				append(DefaultDataClientComparator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. ").
      	  		append("please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").
				toString());	
	}

  }
