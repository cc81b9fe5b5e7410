package com.lanteria.app.fragment;

/**
 * The products of one catalog ("CatalogId", titled "catalogName") on the retail page. It is
 * ShopHome01Fragment, which shows a catalog's products from the same arguments, under the name
 * SAFNewRetailFragment uses.
 */
public class SafProductsFragment extends ShopHome01Fragment {
}
