package com.lanteria.app.fragment;

/**
 * Home tab of the "59" home layout: the retail home page of NewRetailRvFragment (banner, channel
 * strip, ticker, function tiles and the brand, creator and product lists) under the name
 * NewMainActivity uses.
 */
public class SafHomePageFragment extends NewRetailRvFragment {
}
