// Stand-in for the pay SDK's order: what is bought and its price in yuan.
package com.mappn.sdk.pay.model;

public final class Order {
	public final String name;
	public final int price;

	public Order(String name, int price) {
		this.name = name;
		this.price = price;
	}
}
