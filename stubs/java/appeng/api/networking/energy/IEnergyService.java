package appeng.api.networking.energy;

/** Stand-in. */
public interface IEnergyService {
}
