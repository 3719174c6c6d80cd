/*
 * Builds GPUImage filters from an enum of filter kinds and keeps the static list of kinds offered
 * to the user. registerFilters fills the shared registry once with display names and their kinds
 * in a fixed order, and the filter adapter uses that order as row positions. createFilter turns a
 * kind into a new filter instance, loading any resource it needs through the given Context. Blend
 * kinds go through createBlendFilter, which builds the class reflectively and attaches a second
 * input bitmap. FilterWrapper pairs a filter with a converter chosen by its runtime class.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterCatalog {

	/**
	 * Shared by every caller; it stays empty until registerFilters runs, so an adapter built
	 * before that shows no rows.
	 */
	public static FilterRegistry registry = new FilterRegistry();

	/**
	 * Every constant has a case in createFilter; a constant added here without one reaches the
	 * default branch and throws.
	 */
	public static enum FilterItem {
		CONTRAST,
		GRAYSCALE,
		SHARPEN,
		SEPIA,
		SOBEL_EDGE_DETECTION,
		THREE_X_THREE_CONVOLUTION,
		FILTER_GROUP,
		EMBOSS,
		POSTERIZE,
		GAMMA,
		INVERT,
		HUE,
		PIXELATION,
		SATURATION,
		EXPOSURE,
		HIGHLIGHT_SHADOW,
		MONOCHROME,
		OPACITY,
		RGB,
		WHITE_BALANCE,
		VIGNETTE,
		TONE_CURVE,

		BLEND_COLOR_BURN,
		BLEND_COLOR_DODGE,
		BLEND_DARKEN,
		BLEND_DIFFERENCE,
		BLEND_DISSOLVE,
		BLEND_EXCLUSION,
		BLEND_SOURCE_OVER,
		BLEND_HARD_LIGHT,
		BLEND_LIGHTEN,
		BLEND_ADD,
		BLEND_DIVIDE,
		BLEND_MULTIPLY,
		BLEND_OVERLAY,
		BLEND_SCREEN,
		BLEND_ALPHA,
		BLEND_COLOR,
		BLEND_HUE,
		BLEND_SATURATION,
		BLEND_LUMINOSITY,
		BLEND_LINEAR_BURN,
		BLEND_SOFT_LIGHT,
		BLEND_SUBTRACT,
		BLEND_CHROMA_KEY,
		BLEND_NORMAL,

		LOOKUP_AMATORKA,

		I_1977,
		I_AMARO,
		I_BRANNAN,
		I_EARLYBIRD,
		I_HEFE,
		I_HUDSON,
		I_INKWELL,
		I_LOMO,
		I_LORDKELVIN,
		I_NASHVILLE,
		I_RISE,
		I_SIERRA,
		I_SUTRO,
		I_TOASTER,
		I_VALENCIA,
		I_WALDEN,
		I_XPROII,
	}

	/**
	 * Two lists kept parallel: index n of names is the label for index n of types.
	 */
	public static class FilterRegistry {

		public List<String> names = new LinkedList<String>();
		public List<FilterItem> types = new LinkedList<FilterItem>();
		/**
		 * Appends to both lists together, which keeps them the same length; duplicates are not
		 * checked and are added again.
		 */
		public void addFilter(String name, FilterItem type) {
			names.add(name);
			types.add(type);
		}

		/**
		 * True if either list is empty. Because addFilter grows both lists at once, in practice
		 * this means nothing has been registered yet.
		 */
		public boolean isEmpty() {
			return names.isEmpty() || types.isEmpty();
		}
	}

	/**
	 * Returns a new filter on each call, so selections never share filter state. A null type fails
	 * at the switch with a NullPointerException, and blend kinds can yield null when
	 * createBlendFilter fails.
	 */
	public static GPUImageFilter createFilter(Context context, FilterItem type) {
		GPUImageFilter filter = null;
		switch (type) {
		case INVERT:
			filter = new GPUImageColorInvertFilter();
			break;

		case PIXELATION:
			filter = new GPUImagePixelationFilter();
			break;

		case HUE:
			// Fixed parameters are passed to the constructors here. Changing one changes the look
			// of every filter of that kind, since these values are not adjusted anywhere else in
			// this class.
			filter = new GPUImageHueFilter(90.0f);
			break;

		case CONTRAST:
			filter = new GPUImageContrastFilter(2.0f);
			break;

		case GAMMA:
			filter = new GPUImageGammaFilter(2.0f);
			break;

		case SEPIA:
			filter = new GPUImageSepiaFilter();
			break;

		case GRAYSCALE:
			filter = new GPUImageGrayscaleFilter();
			break;

		case SHARPEN:
			// Sharpness is set after construction because the no-argument constructor is used.
			filter = new GPUImageSharpenFilter();
			((GPUImageSharpenFilter)filter).setSharpness(2.0f);
			break;

		case SOBEL_EDGE_DETECTION:
			filter = new GPUImageSobelEdgeDetection();
			break;

		case THREE_X_THREE_CONVOLUTION:
			// The kernel weights are negative in the left column, zero in the middle and positive
			// on the right, and each row sums to zero. A uniform region with value v therefore
			// gives -v + 0 + v - 2v + 0 + 2v - v + 0 + v = 0.
			filter = new GPUImage3x3ConvolutionFilter();
			((GPUImage3x3ConvolutionFilter)filter).setConvolutionKernel(new float[] {
					-1.0f, 0.0f, 1.0f,
					-2.0f, 0.0f, 2.0f,
					-1.0f, 0.0f, 1.0f
			});
			break;

		case EMBOSS:
			filter = new GPUImageEmbossFilter();
			break;

		case POSTERIZE:
			filter = new GPUImagePosterizeFilter();
			break;

		case FILTER_GROUP:
			// The group runs its filters in list order: contrast first, then directional edge
			// detection, then grayscale.
			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(new GPUImageContrastFilter());
			filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
			filters.add(new GPUImageGrayscaleFilter());
			filter = new GPUImageFilterGroup(filters);
			break;

		case SATURATION:
			filter = new GPUImageSaturationFilter(1.0f);
			break;

		case EXPOSURE:
			filter = new GPUImageExposureFilter(0.0f);
			break;

		case HIGHLIGHT_SHADOW:
			filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
			break;

		case MONOCHROME:
			filter = new GPUImageMonochromeFilter(1.0f, new float[] {0.6f, 0.45f, 0.3f, 1.0f});
			break;

		case OPACITY:
			filter = new GPUImageOpacityFilter(1.0f);
			break;

		case RGB:
			filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
			break;

		case WHITE_BALANCE:
			filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
			break;

		case VIGNETTE:
			// The centre is given as (0.5, 0.5) and passed with a black colour and the start and
			// end values 0.3 and 0.75.
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			filter = new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
			break;

		case TONE_CURVE:
			// The curve is read from a raw resource through the Context on every call, so building
			// this kind needs a Context that can reach the app resources.
			filter = new GPUImageToneCurveFilter();
			((GPUImageToneCurveFilter)filter).setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_cuver_sample));
			break;

		case BLEND_COLOR_BURN:
			// All blend kinds share one path: the class literal is passed to createBlendFilter,
			// which instantiates it and supplies the second input image.
			filter = createBlendFilter(context, GPUImageColorBurnBlendFilter.class);
			break;

		case BLEND_COLOR_DODGE:
			filter = createBlendFilter(context, GPUImageColorDodgeBlendFilter.class);
			break;

		case BLEND_DARKEN:
			filter = createBlendFilter(context, GPUImageDarkenBlendFilter.class);
			break;

		case BLEND_DIFFERENCE:
			filter = createBlendFilter(context, GPUImageDifferenceBlendFilter.class);
			break;

		case BLEND_DISSOLVE:
			filter = createBlendFilter(context, GPUImageDissolveBlendFilter.class);
			break;

		case BLEND_EXCLUSION:
			filter = createBlendFilter(context, GPUImageExclusionBlendFilter.class);
			break;

		case BLEND_SOURCE_OVER:
			filter = createBlendFilter(context, GPUImageSourceOverBlendFilter.class);
			break;

		case BLEND_HARD_LIGHT:
			filter = createBlendFilter(context, GPUImageHardLightBlendFilter.class);
			break;

		case BLEND_LIGHTEN:
			filter = createBlendFilter(context, GPUImageLightenBlendFilter.class);
			break;

		case BLEND_ADD:
			filter = createBlendFilter(context, GPUImageAddBlendFilter.class);
			break;

		case BLEND_DIVIDE:
			filter = createBlendFilter(context, GPUImageDivideBlendFilter.class);
			break;

		case BLEND_MULTIPLY:
			filter = createBlendFilter(context, GPUImageMultiplyBlendFilter.class);
			break;

		case BLEND_OVERLAY:
			filter = createBlendFilter(context, GPUImageOverlayBlendFilter.class);
			break;

		case BLEND_SCREEN:
			filter = createBlendFilter(context, GPUImageScreenBlendFilter.class);
			break;

		case BLEND_ALPHA:
			filter = createBlendFilter(context, GPUImageAlphaBlendFilter.class);
			break;

		case BLEND_COLOR:
			filter = createBlendFilter(context, GPUImageColorBlendFilter.class);
			break;

		case BLEND_HUE:
			filter = createBlendFilter(context, GPUImageHueBlendFilter.class);
			break;

		case BLEND_SATURATION:
			filter = createBlendFilter(context, GPUImageSaturationBlendFilter.class);
			break;

		case BLEND_LUMINOSITY:
			filter = createBlendFilter(context, GPUImageLuminosityBlendFilter.class);
			break;

		case BLEND_LINEAR_BURN:
			filter = createBlendFilter(context, GPUImageLinearBurnBlendFilter.class);
			break;

		case BLEND_SOFT_LIGHT:
			filter = createBlendFilter(context, GPUImageSoftLightBlendFilter.class);
			break;

		case BLEND_SUBTRACT:
			filter = createBlendFilter(context, GPUImageSubtractBlendFilter.class);
			break;

		case BLEND_CHROMA_KEY:
			filter = createBlendFilter(context, GPUImageChromaKeyBlendFilter.class);
			break;

		case BLEND_NORMAL:
			filter = createBlendFilter(context, GPUImageNormalBlendFilter.class);
			break;

		case LOOKUP_AMATORKA:
			// The lookup bitmap is decoded from the drawable on each call rather than cached.
			filter = new GPUImageLookupFilter();
			((GPUImageLookupFilter)filter).setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
			break;



		// Instagram Filter
		case I_1977:
			// These filter classes take the Context in their constructors, so a null context is
			// passed straight through to them.
			filter = new com.fenvetia.cutpastephoto.instafilter.Insta1977Filter(context); break;
		case I_AMARO:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaAmaroFilter(context); break;
		case I_BRANNAN:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaBrannanFilter(context); break;
		case I_EARLYBIRD:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaEarlybirdFilter(context); break;
		case I_HEFE:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaHefeFilter(context); break;
		case I_HUDSON:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaHudsonFilter(context); break;
		case I_INKWELL:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaInkwellFilter(context); break;
		case I_LOMO:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaLomoFilter(context); break;
		case I_LORDKELVIN:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaLordKelvinFilter(context); break;
		case I_NASHVILLE:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaNashvilleFilter(context); break;
		case I_RISE:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaRiseFilter(context); break;
		case I_SIERRA:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaSierraFilter(context); break;
		case I_SUTRO:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaSutroFilter(context); break;
		case I_TOASTER:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaToasterFilter(context); break;
		case I_VALENCIA:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaValenciaFilter(context); break;
		case I_WALDEN:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaWaldenFilter(context); break;
		case I_XPROII:
			filter = new com.fenvetia.cutpastephoto.instafilter.InstaXproIIFilter(context); break;
		default:
			// Reached only for a constant with no case above.
			throw new IllegalStateException("No filter of that type!");
		}
		return filter;
	}

	/**
	 * Builds a two-input filter reflectively and sets the launcher icon as its second image.
	 * newInstance needs a public no-argument constructor on the class. Any exception, whether from
	 * construction or from setBitmap, is printed and turned into a null result, and callers
	 * receive that null unchanged.
	 */
	private static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
		GPUImageTwoInputFilter filter = null;
		try {
			filter = filterClass.newInstance();
			filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		}
		catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}

	/**
	 * Idempotent: the entries are added only while the registry is empty, so repeated calls do not
	 * duplicate rows.
	 */
	public static void registerFilters() {
		if (registry.isEmpty()) {
			// The order of these calls fixes the row positions. This block registers 22 entries,
			// so position 0 is I_1977 and position 21 is LOOKUP_AMATORKA.
			registry.addFilter("1977", FilterItem.I_1977);
			registry.addFilter("Amaro", FilterItem.I_AMARO);
			registry.addFilter("Brannan", FilterItem.I_BRANNAN);
			registry.addFilter("Earlybird", FilterItem.I_EARLYBIRD);
			registry.addFilter("Hefe", FilterItem.I_HEFE);
			registry.addFilter("Hudson", FilterItem.I_HUDSON);
			registry.addFilter("Inkwell", FilterItem.I_INKWELL);
			registry.addFilter("Lomo", FilterItem.I_LOMO);
			registry.addFilter("LordKelvin", FilterItem.I_LORDKELVIN);
			registry.addFilter("Nashville", FilterItem.I_NASHVILLE);
			registry.addFilter("Rise", FilterItem.I_RISE);
			registry.addFilter("Sierra", FilterItem.I_SIERRA);
			registry.addFilter("sutro", FilterItem.I_SUTRO);
			registry.addFilter("Toaster", FilterItem.I_TOASTER);
			registry.addFilter("Valencia", FilterItem.I_VALENCIA);
			registry.addFilter("Walden", FilterItem.I_WALDEN);
			registry.addFilter("Xproll", FilterItem.I_XPROII);

			// These five adjustable kinds follow the 17 prefixed ones, at positions 17 through 21.
			registry.addFilter("Contrast", FilterItem.CONTRAST);
			registry.addFilter("Sepia", FilterItem.SEPIA);
			registry.addFilter("Vignette", FilterItem.VIGNETTE);
			registry.addFilter("ToneCurve", FilterItem.TONE_CURVE);
			registry.addFilter("Lookup (Amatorka)", FilterItem.LOOKUP_AMATORKA);
		}
	}

	/**
	 * Picks a converter by testing the filter's runtime class in a fixed order; the first matching
	 * branch wins. A subclass that also matches a later branch therefore gets the earlier
	 * converter, so reordering the branches can change which converter is chosen.
	 */
	public static class FilterWrapper {

		public FilterWrapper(GPUImageFilter filter) {
			if (filter instanceof GPUImageSharpenFilter) {
				converter = new SharpenConverter().convert(filter);
			}
			else if (filter instanceof GPUImageSepiaFilter) {
				converter = new SepiaConverter().convert(filter);
			}
			else if (filter instanceof GPUImageContrastFilter) {
				converter = new ContrastConverter().convert(filter);
			}
			else if (filter instanceof GPUImageGammaFilter) {
				converter = new GammaConverter().convert(filter);
			}
			else if (filter instanceof GPUImageBrightnessFilter) {
				converter = new BrightnessConverter().convert(filter);
			}
			else if (filter instanceof GPUImageSobelEdgeDetection) {
				converter = new SobelEdgeConverter().convert(filter);
			}
			else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				converter = new ConvolutionConverter().convert(filter);
			}
			else if (filter instanceof GPUImageEmbossFilter) {
				converter = new EmbossConverter().convert(filter);
			}
			else if (filter instanceof GPUImageHueFilter) {
				converter = new HueConverter().convert(filter);
			}
			else if (filter instanceof GPUImagePosterizeFilter) {
				converter = new PosterizeConverter().convert(filter);
			}
			else if (filter instanceof GPUImagePixelationFilter) {
				converter = new PixelationConverter().convert(filter);
			}
			else if (filter instanceof GPUImageSaturationFilter) {
				converter = new SaturationConverter().convert(filter);
			}
			else if (filter instanceof GPUImageExposureFilter) {
				converter = new ExposureConverter().convert(filter);
			}
			else if (filter instanceof GPUImageHighlightShadowFilter) {
				converter = new HighlightShadowConverter().convert(filter);
			}
			else if (filter instanceof GPUImageMonochromeFilter) {
				converter = new MonochromeConverter().convert(filter);
			}
			else if (filter instanceof GPUImageOpacityFilter) {
				converter = new OpacityConverter().convert(filter);
			}
			else if (filter instanceof GPUImageRGBFilter) {
				converter = new RgbConverter().convert(filter);
			}
			else if (filter instanceof GPUImageWhiteBalanceFilter) {
				converter = new WhiteBalanceConverter().convert(filter);
			}
			else if (filter instanceof GPUImageVignetteFilter) {
				converter = new VignetteConverter().convert(filter);
			}
			else if (filter instanceof GPUImageDissolveBlendFilter) {
				converter = new DissolveConverter().convert(filter);
			}
			else {
				// Any filter type not listed above, including null, leaves the wrapper without a
				// converter.
				converter = null;
			}
		}

		/**
		 * Inner, not static, so each converter needs an enclosing FilterWrapper; this is why the
		 * constructor can create them with plain new.
		 */
		private abstract class FilterConverterBase<T extends GPUImageFilter> {
			private T filter;
			public FilterConverterBase<T> convert(GPUImageFilter filter) {
				// The cast is unchecked because of type erasure, so a mismatched filter is not
				// rejected here. convert returns the converter itself so that creation and binding
				// fit in one expression.
				this.filter = (T)filter;
				return this;
			}
		}

		private class SharpenConverter extends FilterConverterBase<GPUImageSharpenFilter> {
		}

		private class SepiaConverter extends FilterConverterBase<GPUImageSepiaFilter> {
		}

		private class ContrastConverter extends FilterConverterBase<GPUImageContrastFilter> {
		}

		private class GammaConverter extends FilterConverterBase<GPUImageGammaFilter> {
		}

		private class BrightnessConverter extends FilterConverterBase<GPUImageBrightnessFilter> {
		}

		private class SobelEdgeConverter extends FilterConverterBase<GPUImageSobelEdgeDetection> {
		}

		private class ConvolutionConverter extends FilterConverterBase<GPUImage3x3TextureSamplingFilter> {
		}

		private class EmbossConverter extends FilterConverterBase<GPUImageEmbossFilter> {
		}

		private class HueConverter extends FilterConverterBase<GPUImageHueFilter> {
		}

		private class PosterizeConverter extends FilterConverterBase<GPUImagePosterizeFilter> {
		}

		private class PixelationConverter extends FilterConverterBase<GPUImagePixelationFilter> {
		}

		private class SaturationConverter extends FilterConverterBase<GPUImageSaturationFilter> {
		}

		private class ExposureConverter extends FilterConverterBase<GPUImageExposureFilter> {
		}

		private class HighlightShadowConverter extends FilterConverterBase<GPUImageHighlightShadowFilter> {
		}

		private class MonochromeConverter extends FilterConverterBase<GPUImageMonochromeFilter> {
		}

		private class OpacityConverter extends FilterConverterBase<GPUImageOpacityFilter> {
		}

		private class RgbConverter extends FilterConverterBase<GPUImageRGBFilter> {
		}

		private class WhiteBalanceConverter extends FilterConverterBase<GPUImageWhiteBalanceFilter> {
		}

		private class VignetteConverter extends FilterConverterBase<GPUImageVignetteFilter> {
		}

		private class DissolveConverter extends FilterConverterBase<GPUImageDissolveBlendFilter> {
		}

		/**
		 * Final and assigned exactly once by whichever constructor branch matches.
		 */
		private final FilterConverterBase<? extends GPUImageFilter> converter;
	}
}
