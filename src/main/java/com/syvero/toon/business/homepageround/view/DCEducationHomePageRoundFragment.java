/*
 * Reuses the education home page fragment unchanged, adding no behaviour of its own.
 */
package com.syvero.toon.business.homepageround.view;

public class DCEducationHomePageRoundFragment extends EducationHomePageRoundFragment {


}
